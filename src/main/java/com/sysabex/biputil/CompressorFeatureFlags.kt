package com.sysabex.biputil

import android.content.Context
import android.os.Build

/** Feature switches kept in the preferences, and the device facts the media compressor's choices depend on. */
object CompressorFeatureFlags {
    /** Whether the dialpad shows a plain '*' on its star key instead of the '∗' glyph. */
    @JvmField
    val replaceStarKey: Lazy<Boolean> = lazy { PreferenceHelper.getBoolean("REPLACE_STAR_KEY", false) }

    /** The switches read lazily from the preferences. */
    @JvmField
    val allFlags: List<Lazy<Boolean>> = listOf(replaceStarKey)

    @JvmStatic
    fun isSmsPermissionEnabled(): Boolean = PreferenceHelper.getBoolean("SMS_PERMISSION_ENABLED", false)

    /** Whether the user stays offline while the incoming call screen is shown (the key is chosen). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        PreferenceHelper.getPreferences(context).getBoolean("OFFLINE_DURING_INCOMING_CALL", false)

    @JvmStatic
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
