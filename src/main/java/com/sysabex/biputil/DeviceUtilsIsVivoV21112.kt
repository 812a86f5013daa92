package com.sysabex.biputil

import android.os.Build

/**
 * Exact case-insensitive model match, behind the Vivo manufacturer gate.
 */
internal object DeviceUtilsIsVivoV21112 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVivo && Build.MODEL.equals("V2111", ignoreCase = true)
}
