package com.sysabex.biputil

import android.os.Build

/**
 * Uses modelMatches with a pattern, not equals like the Redmi 7 check.
 */
internal object DeviceUtilsIsXiaomi11Lite2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "2109119D.?")
}
