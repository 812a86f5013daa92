/*
 * True when Build.MANUFACTURER equals "HTC" in any letter case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHTC2 : () -> Boolean {
    override fun invoke(): Boolean = android.os.Build.MANUFACTURER.equals("HTC", ignoreCase = true)
}
