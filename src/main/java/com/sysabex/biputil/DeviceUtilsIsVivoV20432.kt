package com.sysabex.biputil

import android.os.Build

/**
 * Exact match, so "V204321" returns false here and is checked by DeviceUtilsIsVivoV2043212.
 */
internal object DeviceUtilsIsVivoV20432 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("V2043", ignoreCase = true)
}
