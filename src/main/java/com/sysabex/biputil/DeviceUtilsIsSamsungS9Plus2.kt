/*
 * Reports true when DeviceUtils.isSamsung holds and DeviceUtils.modelMatches accepts Build.MODEL
 * for pattern "SM-G965.?.?".
 */
package com.sysabex.biputil

import android.os.Build

internal object DeviceUtilsIsSamsungS9Plus2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isSamsung && DeviceUtils.modelMatches(Build.MODEL, "SM-G965.?.?")
}
