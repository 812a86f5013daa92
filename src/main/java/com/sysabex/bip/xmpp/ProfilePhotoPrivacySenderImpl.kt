package com.sysabex.bip.xmpp

import com.sysabex.bip.xmpp.client.smack.iq.PrivacyGetRequest
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySetRequest
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import org.jivesoftware.smack.packet.Packet

class ProfilePhotoPrivacySenderImpl {

    suspend fun getCurrent(): PrivacySettings {
        return withContext(Dispatchers.IO) {
            sendMessage(PrivacyGetRequest)
        }
    }

    suspend fun send(privacy: PrivacySettings, packetId: String?): Packet {
        return withContext(Dispatchers.IO) {
            val packet = PrivacySetRequest(privacy)
            // When packetId is null, the request keeps the packet ID it was built with.
            if (packetId != null) {
                packet.setPacketID(packetId)
            }
            // The request is sent synchronously on the current worker thread.
            runBlocking(EmptyCoroutineContext) {
                // runBlocking holds this IO thread until sendMessageInternal returns, and its
                // result becomes the Packet that send returns.
                sendMessageInternal(packet)
            }
        }
    }

}
