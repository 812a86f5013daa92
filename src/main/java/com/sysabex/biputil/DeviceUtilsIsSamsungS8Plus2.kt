/*
 * Reports true when DeviceUtils.isSamsung holds and DeviceUtils.modelMatches accepts Build.MODEL
 * for pattern "SM-G955.?.?".
 */
package com.sysabex.biputil

import android.os.Build

internal object DeviceUtilsIsSamsungS8Plus2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isSamsung && DeviceUtils.modelMatches(Build.MODEL, "SM-G955.?.?")
}
