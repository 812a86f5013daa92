package com.sysabex.biputil

import android.os.Build

/**
 * Exact match only; the "VIVO-VIVO1906" form is checked by DeviceUtilsIsVivo1906_12.
 */
internal object DeviceUtilsIsVivo19062 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("VIVO1906", ignoreCase = true)
}
