package com.sysabex.biputil

import android.os.Build

/**
 * Prefixed counterpart of DeviceUtilsIsVivoV20432; "VIVO-V204321" returns false here.
 */
internal object DeviceUtilsIsVivoV2043_12 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("VIVO-V2043", ignoreCase = true)
}
