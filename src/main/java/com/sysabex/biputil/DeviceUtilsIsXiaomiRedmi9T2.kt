package com.sysabex.biputil

import android.os.Build

/**
 * The plain name goes to modelMatches rather than to equals.
 */
internal object DeviceUtilsIsXiaomiRedmi9T2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "Redmi 9T")
}
