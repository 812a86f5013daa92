package com.sysabex.biputil

import android.content.Context
import android.os.Build

/** Feature switches kept in the preferences, and the device facts the media compressor's choices depend on. */
object CompressorFeatureFlags {
    @JvmStatic
    fun isSmsPermissionEnabled(): Boolean = PreferenceHelper.getBoolean("SMS_PERMISSION_ENABLED", false)

    /** Whether the user stays offline while the incoming call screen is shown (the key is chosen). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        PreferenceHelper.getPreferences(context).getBoolean("OFFLINE_DURING_INCOMING_CALL", false)

    @JvmStatic
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
