/*
 * True only when DeviceUtils.isHTC holds and Build.MODEL equals "HTC Desire 820", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHtcDesire8202 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isHTC && android.os.Build.MODEL.equals("HTC Desire 820", ignoreCase = true)
}
