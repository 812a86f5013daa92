package com.sysabex.biputil

import android.os.Build

/**
 * Lists both capitalisations, "MI 6" and "Mi 6", as alternatives.
 */
internal object DeviceUtilsIsXiaomiMi62 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "MI 6|Mi 6")
}
