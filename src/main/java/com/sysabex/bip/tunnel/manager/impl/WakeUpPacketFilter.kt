/*
 * Treats every reply packet to a wake-up poke as success, whatever its content.
 */
package com.sysabex.bip.tunnel.manager.impl

import org.jivesoftware.smack.packet.Packet

object WakeUpPacketFilter : Function1<Packet, Boolean> {

    override fun invoke(packet: Packet) = true
}
