/*
 * True only when DeviceUtils.isGeneralMobile holds and Build.MODEL equals "GM 5 Plus", ignoring
 * case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsGeneralMobileGM5Plus2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isGeneralMobile && android.os.Build.MODEL.equals("GM 5 Plus", ignoreCase = true)
}
