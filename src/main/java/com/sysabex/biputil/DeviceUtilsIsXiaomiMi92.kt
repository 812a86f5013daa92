package com.sysabex.biputil

import android.os.Build

/**
 * Shares the "M2003J15S" stem with the Redmi 10X 4G model "M2003J15SC".
 */
internal object DeviceUtilsIsXiaomiMi92 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isXiaomi && DeviceUtils.modelMatches(Build.MODEL, "M2003J15S.?")
}
