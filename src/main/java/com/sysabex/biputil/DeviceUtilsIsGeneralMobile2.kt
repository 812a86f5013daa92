/*
 * True when Build.MANUFACTURER equals either "General Mobile" or "GM", each compared without
 * regard to case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsGeneralMobile2 : () -> Boolean {
    override fun invoke(): Boolean =
        android.os.Build.MANUFACTURER.equals("General Mobile", ignoreCase = true) ||
                android.os.Build.MANUFACTURER.equals("GM", ignoreCase = true)
}
