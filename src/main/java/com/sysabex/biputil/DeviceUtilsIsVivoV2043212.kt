package com.sysabex.biputil

import android.os.Build

/**
 * Returns false for plain "V2043"; each spelling is tested by its own object.
 */
internal object DeviceUtilsIsVivoV2043212 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("V204321", ignoreCase = true)
}
