package com.sysabex.biputil

import android.os.Build

/**
 * Covers the "VIVO-" prefixed model that DeviceUtilsIsVivo19062 rejects; the two never both hold.
 */
internal object DeviceUtilsIsVivo1906_12 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("VIVO-VIVO1906", ignoreCase = true)
}
