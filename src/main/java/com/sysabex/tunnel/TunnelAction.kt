package com.sysabex.tunnel

import com.sysabex.tunnel.entity.data.JidAndArchiveStateEntity
import com.sysabex.tunnel.entity.data.JidAndPinnedTimeEntity
import com.sysabex.tunnel.entity.data.UserResponse

/** What the web tunnel is asked to do. */
sealed class TunnelAction {

    sealed class Connection : TunnelAction() {
        object WakeUp : Connection()
        object Stop : Connection()
        object Upgrade : Connection()
        data class ConsumeWebHello(val sessionId: String?, val token: String?, val deviceId: String?, val packetId: String?) : Connection()
    }

    sealed class Contacts : TunnelAction() {
        object UploadContacts : Contacts()
    }

    sealed class Common : TunnelAction() {
        /** The app's battery-optimization status, for the web client. */
        data class BatteryOptimizationState(val state: String) : Common()
    }

    sealed class Relay : TunnelAction() {
        data class MobilePresence(val online: Boolean) : Relay()
    }

    sealed class Conversations : TunnelAction() {
        data class WaChatImported(val jid: String?) : Conversations()
        data class MobileArchive(val state: JidAndArchiveStateEntity) : Conversations()
        data class MobilePin(val state: JidAndPinnedTimeEntity) : Conversations()
    }

    sealed class Messages : TunnelAction() {
        /** A packet the phone received, relayed to the web client: the web client's own (Service) or another's (General). */
        sealed class ForwardToWeb : Messages() {
            data class Service(val id: String?, val response: UserResponse) : ForwardToWeb()
            data class General(val id: String?, val response: UserResponse) : ForwardToWeb()
        }
    }
}
