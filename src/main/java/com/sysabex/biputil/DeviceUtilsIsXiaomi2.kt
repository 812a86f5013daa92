package com.sysabex.biputil

import android.os.Build

/**
 * Manufacturer gate that every Xiaomi model check here depends on.
 */
internal object DeviceUtilsIsXiaomi2 : () -> Boolean {
    override fun invoke(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
