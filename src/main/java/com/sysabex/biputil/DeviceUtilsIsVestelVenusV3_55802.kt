package com.sysabex.biputil

import android.os.Build

/**
 * The model must equal "Venus_V3_5580" in full; longer names return false.
 */
internal object DeviceUtilsIsVestelVenusV3_55802 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isVestel && Build.MODEL.equals("Venus_V3_5580", ignoreCase = true)
}
