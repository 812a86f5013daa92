package com.sysabex.biputil

import android.os.Build

/**
 * Exact match, whereas the Mi 9 check passes a pattern to modelMatches.
 */
internal object DeviceUtilsIsXiaomiRedmi10X4G2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && Build.MODEL.equals("M2003J15SC", ignoreCase = true)
}
