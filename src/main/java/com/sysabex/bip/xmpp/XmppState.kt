package com.sysabex.bip.xmpp

/** The messaging (XMPP) connection's state, as the call side checks it. */
object XmppState {
    /** The messaging connection is up and logged in (ChatService). */
    @JvmStatic
    fun isActive(): Boolean = ChatService.isConnected()
}
