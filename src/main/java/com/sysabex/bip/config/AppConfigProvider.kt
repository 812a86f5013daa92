package com.sysabex.bip.config

/** The app's settings as the screens read them. */
interface AppConfigProvider {
    /** Whether the user turned on the unread-messages filter of the chat list. */
    fun getUserMessageFilterStatus(): Boolean
}
