package com.sysabex.bip.config

import com.sysabex.biputil.PreferenceHelper

/** The app's settings as the screens read them. */
interface AppConfigProvider {
    /** Whether the user turned on the unread-messages filter of the chat list. */
    fun getUserMessageFilterStatus(): Boolean

    /** The app version config the server last gave (preference "app_version_config"). */
    fun currentConfig(): CurrentConfig = CurrentConfig(PreferenceHelper.getString("app_version_config", null))

    class CurrentConfig(@JvmField val configValue: String?)
}
