package com.sysabex.biputil

import android.os.Build

/** Feature switches kept in the preferences, and the device facts the media compressor's choices depend on. */
object CompressorFeatureFlags {
    @JvmStatic
    fun isSmsPermissionEnabled(): Boolean = PreferenceHelper.getBoolean("SMS_PERMISSION_ENABLED", false)

    @JvmStatic
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
