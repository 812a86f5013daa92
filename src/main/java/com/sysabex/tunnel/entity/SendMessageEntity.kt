package com.sysabex.tunnel.entity

import com.sysabex.tunnel.TunnelAction

/** What the tunnel relays to the paired web client, and the action it answers. */
sealed class SendMessageEntity {
    abstract val tunnelAction: TunnelAction

    sealed class Relay : SendMessageEntity() {
        /** Asks the web client whether it is still there (no payload). */
        data class Poke(override val tunnelAction: TunnelAction) : Relay()

        /** A packet for the web client, from another user (message event) or its own (service event). */
        data class SendMessage(val message: TunnelAction.Messages.ForwardToWeb.General, val serializedPacket: String) : Relay() {
            override val tunnelAction: TunnelAction get() = message
        }

        /** A chunk of the contacts for the web client. */
        data class UploadContacts(override val tunnelAction: TunnelAction.Contacts, val message: String) : Relay()

        data class SendServiceMessage(val message: TunnelAction.Messages.ForwardToWeb.Service, val serializedPacket: String) : Relay() {
            override val tunnelAction: TunnelAction get() = message
        }
    }

    /** Tells the web client this app's version. */
    data class Upgrade(override val tunnelAction: TunnelAction, val version: String) : SendMessageEntity()
}
