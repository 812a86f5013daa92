package com.sysabex.bip.config.impl

import com.sysabex.bip.config.AppConfigProvider
import com.sysabex.biputil.PreferenceHelper

/** The app's settings, kept in the app's preferences. */
open class AppConfigImpl : AppConfigProvider {
    override fun getUserMessageFilterStatus(): Boolean = PreferenceHelper.getBoolean(KEY_USER_MESSAGE_FILTER, false)

    companion object {
        const val KEY_USER_MESSAGE_FILTER = "user_message_filter_status"
    }
}
