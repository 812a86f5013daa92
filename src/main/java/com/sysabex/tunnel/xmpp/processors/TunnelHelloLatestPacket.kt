/*
 * Picks the packet with the highest timestamp from a batch and returns absent only when the list
 * is empty.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import com.sysabex.bip.xmpp.client.smack.iq.IqPacketUtils
import org.jivesoftware.smack.packet.Packet

internal object TunnelHelloLatestPacket : (List<Packet>) -> Optional<Packet> {
    override operator fun invoke(packets: List<Packet>): Optional<Packet> {
        var latestPacket: Packet? = null
        var latestTimestamp: Long = 0

        // The first packet is always taken; later ones only when strictly newer
        for (packet in packets) {
            // A packet with no timestamp info counts as 0. For timestamps 0, 7, 7, 3 the first 7
            // is selected, because a tie keeps the earlier packet.
            val timestamp: Long = IqPacketUtils.getTimestampInfo(packet)?.timestamp ?: 0L
            if (latestPacket == null || timestamp > latestTimestamp) {
                latestPacket = packet
                latestTimestamp = timestamp
            }
        }

        return Optional.fromNullable(latestPacket)
    }
}
