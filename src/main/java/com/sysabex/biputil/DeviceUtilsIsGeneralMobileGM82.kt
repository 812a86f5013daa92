/*
 * True only when DeviceUtils.isGeneralMobile holds and Build.MODEL equals "GM 8", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsGeneralMobileGM82 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isGeneralMobile && android.os.Build.MODEL.equals("GM 8", ignoreCase = true)
}
