package com.sysabex.biputil

import android.os.Build

/**
 * Plain "V2149" only; the "VIVO-V2149" form is DeviceUtilsIsVivoV2149_12.
 */
internal object DeviceUtilsIsVivoV21492 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("V2149", ignoreCase = true)
}
