package com.sysabex.tunnel.xmpp.processors

/** The data a relay carries, as the relay's packet log prints it. */
data class RelayPayload(val data: String?)
