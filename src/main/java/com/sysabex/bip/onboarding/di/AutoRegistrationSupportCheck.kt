/*
 * Checks whether a phone prefix matches the configured one. A non-empty AUTO_REG_PHONE_PREFIX in
 * the private "dev" preferences replaces the default "92", and the two are compared by exact
 * string equality.
 */
package com.sysabex.bip.onboarding.di

import android.content.Context

class AutoRegistrationSupportCheck(private val context: Context) : (String) -> Boolean {
    override fun invoke(phonePrefix: String): Boolean {
        var phonePrefixTmp = "92"
        context.getSharedPreferences("dev", Context.MODE_PRIVATE).apply {
            getString("AUTO_REG_PHONE_PREFIX", null)?.takeIf { it.isNotEmpty() }?.let { phonePrefixTmp = it }
        }
        return phonePrefixTmp == phonePrefix
    }
}
