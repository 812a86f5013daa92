/*
 * True only when DeviceUtils.isHTC holds and Build.MODEL equals "HTC One M9", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHtcOneM92 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isHTC && android.os.Build.MODEL.equals("HTC One M9", ignoreCase = true)
}
