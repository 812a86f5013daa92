package com.sysabex.bip.ui.base

import android.content.Context

/** The app's stores as a screen reads them. */
class AppDataStoreProvider(private val context: Context) {
    /** The signed-in user's view of the stored chats. */
    fun getOwner(): Owner = Owner(context)

    class Owner(private val context: Context) {
        /** The shown name of the chat [jid] (contact, group or channel name; null when none is stored). */
        fun getReceiverName(jid: String): String? = o.ChatUtils.getChatName(context, jid)
    }
}
