/*
 * Supplies the SIM's phone number, read from TelephonyUtils on every call.
 */
package com.sysabex.bip.feature_onboarding.di

import android.content.Context
import shared.TelephonyUtils

internal class SimPhoneNumberProvider(private val context: Context) : () -> String {
  override fun invoke() = TelephonyUtils.getSimPhoneNumber(context)
}
