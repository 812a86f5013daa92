package com.sysabex.biputil

import android.content.Context
import android.os.Build

/** Feature switches kept in the preferences, and the device facts the media compressor's choices depend on. */
object CompressorFeatureFlags {
    /** Whether the dialpad shows a plain '*' on its star key instead of the '∗' glyph. */
    @JvmField
    val replaceStarKey: Lazy<Boolean> = lazy { PreferenceHelper.getBoolean("REPLACE_STAR_KEY", false) }

    @JvmStatic
    fun isLowEndDevice(context: Context): Boolean = DeviceUtils.isLowEndDevice(context)

    @JvmStatic
    fun getFreeMemory(): Long = DeviceUtils.getFreeMemory()

    /** The switches read lazily from the preferences. */
    @JvmField
    val allFlags: List<Lazy<Boolean>> = listOf(replaceStarKey)

    /** A switch read from the preferences at each use (so a changed value applies from the next read). */
    class PreferenceFlag(private val key: String) {
        val value: Boolean get() = PreferenceHelper.getBoolean(key, false)
    }

    /** The emergency screen shows a still image in place of its Bluetooth search animation. */
    @JvmField val emergencyImageLoadingTestFlag = PreferenceFlag("EMERGENCY_IMAGE_LOADING_TEST")

    /** The eleven switches of the second video compressor (any one on selects it). */
    @JvmField val firstTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_1")
    @JvmField val secondTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_2")
    @JvmField val thirdTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_3")
    @JvmField val fourthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_4")
    @JvmField val fifthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_5")
    @JvmField val sixthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_6")
    @JvmField val seventhTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_7")
    @JvmField val eighthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_8")
    @JvmField val ninthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_9")
    @JvmField val tenthTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_10")
    @JvmField val eleventhTelegramCompressorFlag = PreferenceFlag("TELEGRAM_COMPRESSOR_11")

    @JvmStatic
    fun isSmsPermissionEnabled(): Boolean = PreferenceHelper.getBoolean("SMS_PERMISSION_ENABLED", false)

    /** Whether the user stays offline while the incoming call screen is shown (the key is chosen). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        PreferenceHelper.getPreferences(context).getBoolean("OFFLINE_DURING_INCOMING_CALL", false)

    @JvmStatic
    fun deviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
