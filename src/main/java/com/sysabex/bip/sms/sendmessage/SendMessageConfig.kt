package com.sysabex.bip.sms.sendmessage

import android.preference.PreferenceManager
import com.sysabex.bip.AppContextHolder

/** How MMS are sent and stored: [groupMessage] keeps a message to several people as one group conversation. */
class SendMessageConfig(val groupMessage: Boolean) {
    companion object {
        /** The settings now ("group_message", on by default). */
        @JvmStatic
        val current: SendMessageConfig
            @Suppress("DEPRECATION")
            get() = SendMessageConfig(PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)
                .getBoolean("group_message", true))
    }
}
