package com.sysabex.biputil

import android.os.Build

/**
 * Same gate and modelMatches shape as the other Xiaomi pattern checks.
 */
internal object DeviceUtilsIsXiaomiRedmiNote102 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "M2101K7A.?")
}
