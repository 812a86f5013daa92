/*
 * Turns a hello packet into a ConsumeWebHello action for the hello processor. It copies the
 * session id, token and device id from the hello extension in namespace tims:xmpp:tunnel, plus the
 * packet id.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.xmpp.extensions.WebHelloExtension
import org.jivesoftware.smack.packet.Packet

internal class TunnelHelloConsumer(private val processor: TunnelHelloProcessor) :
    (Optional<Packet>) -> Unit {
    override fun invoke(optional: Optional<Packet>) {
        // The Optional must be present, because Guava's get() throws IllegalStateException when it
        // is absent.
        val packet: Packet = optional.get()
        val ext: WebHelloExtension? = packet.getExtension(
            "hello",
            "tims:xmpp:tunnel"
        ) as WebHelloExtension?
        if (ext != null) {
            processor.dispatch(
                TunnelAction.Connection.ConsumeWebHello(
                    sessionId = ext.sessionId,
                    token = ext.token,
                    deviceId = ext.deviceId,
                    packetId = packet.packetID,
                )
            )
        }
    }
}
