/*
 * Reports true when DeviceUtils.isSamsung holds and DeviceUtils.modelMatches accepts Build.MODEL
 * for pattern "SM-F711".
 */
package com.sysabex.biputil

import android.os.Build

internal object DeviceUtilsIsSamsungZFlip32 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isSamsung && DeviceUtils.modelMatches(Build.MODEL, "SM-F711")
}
