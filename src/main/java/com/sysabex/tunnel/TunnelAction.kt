package com.sysabex.tunnel

/** What the web tunnel is asked to do. */
sealed class TunnelAction {

    sealed class Connection : TunnelAction() {
        object WakeUp : Connection()
        object Stop : Connection()
        object Upgrade : Connection()
        data class ConsumeWebHello(val sessionId: String?, val token: String?, val deviceId: String?) : Connection()
    }

    sealed class Contacts : TunnelAction() {
        object UploadContacts : Contacts()
    }

    sealed class Relay : TunnelAction() {
        data class MobilePresence(val online: Boolean) : Relay()
    }

    sealed class Conversations : TunnelAction() {
        data class WaChatImported(val jid: String?) : Conversations()
    }
}
