/*
 * Exposes ViewUtils' SIM phone number lookup as a no-argument String function.
 */
package com.sysabex.bip.onboarding.di

import android.content.Context
import com.sysabex.biputil.ViewUtils

internal class SimPhoneNumberProvider(private val context: Context) : () -> String {
    override fun invoke(): String = ViewUtils.getSimPhoneNumber(context)
}
