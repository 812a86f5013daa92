/*
 * A predicate that passes only Optionals that hold a packet, using Guava's isPresent.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import org.jivesoftware.smack.packet.Packet

internal object TunnelHelloPresentFilter : (Optional<Packet>) -> Boolean {
    override operator fun invoke(it: Optional<Packet>): Boolean {
        return it.isPresent()
    }
}
