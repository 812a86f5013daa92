package com.sysabex.biputil

import android.os.Build

/** Device facts the media compressor's choices depend on (written minimally: the device model). */
object CompressorFeatureFlags {
    @JvmStatic
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
