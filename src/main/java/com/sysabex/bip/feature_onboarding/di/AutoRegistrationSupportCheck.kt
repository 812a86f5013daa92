/*
 * Decides whether auto-registration applies to a phone prefix by comparing it with the supported
 * prefix stored in preferences.
 */
package com.sysabex.bip.feature_onboarding.di

import android.content.Context
import shared.TelephonyUtils

internal class AutoRegistrationSupportCheck(private val context: Context) : (String) -> Boolean {
  /**
   * Only an exact string match with the supported prefix returns true.
   */
  override fun invoke(phonePrefix: String): Boolean {
    val supportedPrefix = TelephonyUtils.preferences(context).getString("AUTO_REG_PHONE_PREFIX", null)
    // Falls back to the "92" prefix when none is stored
    return (if (supportedPrefix.isNullOrEmpty()) "92" else supportedPrefix) == phonePrefix
  }
}
