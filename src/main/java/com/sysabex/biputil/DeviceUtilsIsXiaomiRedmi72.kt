package com.sysabex.biputil

import android.os.Build

/**
 * Exact match, so "Redmi 7A" or other suffixed names return false.
 */
internal object DeviceUtilsIsXiaomiRedmi72 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && Build.MODEL.equals("Redmi 7", ignoreCase = true)
}
