package com.sysabex.biputil

import android.os.Build

/**
 * Prefixed counterpart of DeviceUtilsIsVivoV2043212; the two never both return true.
 */
internal object DeviceUtilsIsVivoV204321_12 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("VIVO-V204321", ignoreCase = true)
}
