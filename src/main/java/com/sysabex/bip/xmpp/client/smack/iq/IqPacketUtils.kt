package com.sysabex.bip.xmpp.client.smack.iq

import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smackx.delay.packet.DelayInformation

/** Helpers over received packets. */
object IqPacketUtils {

    /** When the packet was sent (ms): the server's delayed-delivery stamp; null for a packet delivered at once. */
    @JvmStatic
    fun getTimestampInfo(packet: Packet): TimestampInfo? {
        val delay = packet.getExtension<PacketExtension>("delay", "urn:xmpp:delay")
            ?: packet.getExtension<PacketExtension>("x", "jabber:x:delay")
        return (delay as? DelayInformation)?.stamp?.let { TimestampInfo(it.time) }
    }

    data class TimestampInfo(val timestamp: Long)
}
