package com.sysabex.bip.xmpp

/** The outgoing message under the name the chat import uses (the same 28 values by position). */
typealias XmppMessage = OutgoingMessage
