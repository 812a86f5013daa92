/*
 * True only when DeviceUtils.isCasper holds and Build.MODEL equals "VIA_M4", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsCasperM42 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isCasper &&
                android.os.Build.MODEL.equals("VIA_M4", ignoreCase = true)
}
