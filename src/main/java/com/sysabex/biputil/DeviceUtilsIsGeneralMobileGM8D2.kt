/*
 * True only when DeviceUtils.isGeneralMobile holds and Build.MODEL equals "GM8_d_sprout", ignoring
 * case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsGeneralMobileGM8D2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isGeneralMobile && android.os.Build.MODEL.equals("GM8_d_sprout", ignoreCase = true)
}
