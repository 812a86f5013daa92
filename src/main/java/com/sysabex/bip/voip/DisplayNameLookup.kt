/*
 * Resolves a string to a display name through PhoneNumberUtils.getDisplayName, using the stored
 * Context.
 */
package com.sysabex.bip.voip

import android.content.Context
import com.sysabex.bip.data.PhoneNumberUtils

class DisplayNameLookup(private val context: Context) : (String) -> String {
    override fun invoke(it: String): String {
        return PhoneNumberUtils.getDisplayName(context, it)
    }
}
