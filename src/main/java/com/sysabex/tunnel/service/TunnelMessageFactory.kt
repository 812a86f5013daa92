package com.sysabex.tunnel.service

/** The messages the tunnel relays to the web client, addressed from the user's account to a chat. */
object TunnelMessageFactory {
    /** The relay's message: the account and the chat it is about. */
    @JvmStatic
    fun build(account: String?, jid: String?): String = "${account.orEmpty()}>${jid.orEmpty()}"
}
