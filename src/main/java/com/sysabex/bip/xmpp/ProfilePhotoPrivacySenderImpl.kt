/*
 * Reads and updates the server's profile photo privacy setting over the XMPP connection, doing the
 * work on the IO dispatcher. getCurrent wraps the get request in an anonymous IQ through
 * sendMessage and casts the answer to PrivacySettings. send builds a set request, optionally with
 * a caller-chosen packet ID, and returns the raw answer packet. Both paths end in
 * sendMessageInternal, which looks up the presenter from the application component on every call
 * and turns an error packet into an IllegalStateException.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.xmpp.client.smack.iq.PrivacyGetRequest
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySetRequest
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySettings
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension

class ProfilePhotoPrivacySenderImpl {

    suspend fun getCurrent(): PrivacySettings {
        return withContext(Dispatchers.IO) {
            sendMessage(PrivacyGetRequest)
        }
    }

    suspend fun send(privacy: PrivacySettings, packetId: String?): Packet {
        return withContext(Dispatchers.IO) {
            val packet = PrivacySetRequest(privacy)
            if (packetId != null) {
                // A null packetId keeps the ID the packet already has.
                packet.setPacketID(packetId)
            }
            // The request is sent synchronously on the current worker thread.
            runBlocking(EmptyCoroutineContext) {
                sendMessageInternal(packet)
            }
        }
    }

    /** A question ([PrivacyGetRequest]) sent as an IQ get; the setting the server answers with. */
    private suspend fun sendMessage(request: PacketExtension): PrivacySettings {
        val iq = object : IQ() {
            // The request's XML becomes the IQ's child element, so the extension travels inside a
            // plain IQ envelope.
            override fun getChildElementXML(): CharSequence = request.toXML()
        }
        // Any other answer type fails here instead of returning null.
        return sendMessageInternal(iq) as? PrivacySettings
            ?: throw IllegalStateException("no profile photo privacy in the answer")
    }

    /** Sends [packet] on the messaging presenter's connection; the server's answer (a refusal throws). */
    private suspend fun sendMessageInternal(packet: Packet): Packet {
        val presenter = BipApplication.instance.component().messagingPresenterProvider.get() as MessagingPresenter
        // A packet that is not an IQ fails the cast with ClassCastException, and awaitFirst
        // suspends until the first emitted item arrives.
        val answer = o.PacketManager.getInstance().send(presenter.connection, packet as IQ).awaitFirst()
        if (answer is o.SocialErrorPacket) throw IllegalStateException("profile photo privacy refused: ${answer.errorCode}")
        return answer
    }
}
