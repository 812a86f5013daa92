package com.sysabex.bip.config.impl

import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.biputil.PreferenceHelper

/** The app's settings, kept in the app's preferences. */
open class AppConfigImpl : AppConfigProvider, com.sysabex.config.base.ConfigProvider {
    override fun getUserMessageFilterStatus(): Boolean = PreferenceHelper.getBoolean(KEY_USER_MESSAGE_FILTER, false)

    /** The limits a picker counts against (group members, group call participants). */
    class Config(@JvmField val groupUserLimit: Int, @JvmField val groupCallUserLimit: Int) {
        /** The member limit of a (big) group, as the group pickers name it. */
        val bigGroupMemberLimit: Int get() = groupUserLimit

        /** How long (seconds) the discover tab keeps its service list before it fetches it again. */
        @JvmField
        val serviceListCacheSeconds: Long = PreferenceHelper.getLong(KEY_SERVICE_LIST_CACHE_SECONDS, 3600L)

        /** The secret chat timer's choices, from the server config as last cached (ConfigResponseMapper); null when none is. */
        val secretMessageTimeFrames: List<com.sysabex.entities.config.SecretMessageTimeFrame>?
            get() {
                val file = o.CacheImpl(com.sysabex.bip.AppContextHolder.context).getCacheFile(CONFIG_FILE_NAME)
                if (!file.exists()) return null
                return com.google.gson.Gson().fromJson(file.readText(), com.sysabex.entities.config.ConfigEntity::class.java)
                    ?.secretMessageTimeFrames
            }
    }

    fun getConfig(): Config = Config(PreferenceHelper.getInt(KEY_GROUP_USER_LIMIT, 256), PreferenceHelper.getInt(KEY_GROUP_CALL_USER_LIMIT, 8))

    /** [getConfig] as Kotlin callers read it. */
    val config: Config
        @JvmName("configValue") get() = getConfig()

    /** The remote-configured switches, as kept in the preferences. */
    class Provider {
        /** The chat camera runs on CameraX (else on the platform camera). */
        val coreCameraXEnabled: Boolean get() = PreferenceHelper.getBoolean(KEY_CORE_CAMERAX_ENABLED, false)

        /** The video call camera runs on CameraX. */
        val voipCameraXEnabled: Boolean get() = PreferenceHelper.getBoolean(KEY_VOIP_CAMERAX_ENABLED, false)
    }

    fun getProvider(): Provider = Provider()

    /**
     * When a message counts as pending: sent longer ago than the threshold (ms); reported after the count limit of them,
     * and only while the pending event is enabled.
     */
    class Settings(val messagePendingThreshold: Long, val messagePendingCountLimit: Int, val messagePendingEventEnabled: Boolean)

    fun settings(): Settings = Settings(
        PreferenceHelper.getLong(KEY_MESSAGE_PENDING_THRESHOLD, 10_000L), PreferenceHelper.getInt(KEY_MESSAGE_PENDING_COUNT_LIMIT, 5),
        PreferenceHelper.getBoolean(KEY_MESSAGE_PENDING_EVENT_ENABLED, false)
    )

    companion object {
        /** The server config's cache file (ConfigResponseMapper writes it). */
        const val CONFIG_FILE_NAME = "config_android.json"
        const val KEY_CORE_CAMERAX_ENABLED = "core_camerax_enabled"
        const val KEY_VOIP_CAMERAX_ENABLED = "voip_camerax_enabled"
        const val KEY_GROUP_USER_LIMIT = "group_user_limit"
        const val KEY_SERVICE_LIST_CACHE_SECONDS = "service_list_cache_seconds"
        const val KEY_GROUP_CALL_USER_LIMIT = "group_call_user_limit"
        const val KEY_USER_MESSAGE_FILTER = "user_message_filter_status"
        const val KEY_MESSAGE_PENDING_THRESHOLD = "message_pending_threshold"
        const val KEY_MESSAGE_PENDING_COUNT_LIMIT = "message_pending_count_limit"
        const val KEY_MESSAGE_PENDING_EVENT_ENABLED = "message_pending_event_enabled"
    }
}
