package com.sysabex.bip.xmpp.smack

import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter

/** Gives a screen the app's live XMPP connection (the messaging presenter's), when it has one. */
class SmackConnectionHolder(private val app: BipApplication) {
    val connection get() = (app.messagingPresenter.get() as MessagingPresenter).xmppConnection
}
