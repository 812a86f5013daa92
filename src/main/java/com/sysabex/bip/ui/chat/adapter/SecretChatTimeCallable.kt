package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.xmpp.client.smack.SecretChatStateCache
import java.util.concurrent.Callable

/** The secret timer (seconds, -1 off) the chat with jid has now, for the row [delegate] that asks (read and cached). */
class SecretChatTimeCallable(private val delegate: SecretChatInfoDelegate, private val jid: String) : Callable<Int> {
    override fun call(): Int = SecretChatStateCache.getStateAndCache(jid)
}
