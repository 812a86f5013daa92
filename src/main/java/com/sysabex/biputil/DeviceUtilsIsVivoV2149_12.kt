package com.sysabex.biputil

import android.os.Build

/**
 * Prefixed counterpart of DeviceUtilsIsVivoV21492; the two are mutually exclusive.
 */
internal object DeviceUtilsIsVivoV2149_12 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("VIVO-V2149", ignoreCase = true)
}
