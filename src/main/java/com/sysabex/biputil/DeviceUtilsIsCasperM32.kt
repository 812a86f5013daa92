/*
 * True only when DeviceUtils.isCasper holds and Build.MODEL equals "CASPER_VIA_M3", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsCasperM32 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isCasper &&
                android.os.Build.MODEL.equals("CASPER_VIA_M3", ignoreCase = true)
}
