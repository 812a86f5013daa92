package com.sysabex.biputil

import android.os.Build

/**
 * Xiaomi gate first; modelMatches runs only for Xiaomi builds.
 */
internal object DeviceUtilsIsXiaomiRedmi92 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "M2004J19.?")
}
