package com.sysabex.tunnel.entity

import com.sysabex.tunnel.TunnelAction

/** What the tunnel relays to the paired web client, and the action it answers. */
sealed class SendMessageEntity {
    abstract val tunnelAction: TunnelAction

    sealed class Relay : SendMessageEntity() {
        /** Asks the web client whether it is still there (no payload). */
        data class Poke(override val tunnelAction: TunnelAction) : Relay()
    }

    /** Tells the web client this app's version. */
    data class Upgrade(override val tunnelAction: TunnelAction, val version: String) : SendMessageEntity()
}
