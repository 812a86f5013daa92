package com.sysabex.biputil

import android.os.Build

/**
 * Uses two ".?" parts, while the Redmi 9C pattern uses one.
 */
internal object DeviceUtilsIsXiaomiRedmi9A2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "M2006C3L.?.?")
}
