package com.sysabex.biputil

import android.os.Build

internal object DeviceUtilsIsXiaomiRedmi9C2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "M2006C3M.?")
}
