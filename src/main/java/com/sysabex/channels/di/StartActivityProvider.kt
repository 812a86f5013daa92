package com.sysabex.channels.di

import android.content.Context
import android.content.Intent

/** Makes the intents of the screens the channel lists open. */
class StartActivityProvider(private val context: Context) {
    /** A screen the channel lists open. */
    sealed class Target {
        /** The channel's chat, by the jid of its conversation. */
        data class ChannelChat(val jid: String) : Target()
    }

    fun intentFor(target: Target): Intent = when (target) {
        is Target.ChannelChat -> Intent().setClassName(context, "com.sysabex.bip.ui.chat.ChannelChatActivity")
            .putExtra("EXTRA_WITH_JID", target.jid)
    }
}
