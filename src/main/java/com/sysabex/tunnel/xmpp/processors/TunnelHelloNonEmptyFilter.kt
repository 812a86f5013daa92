/*
 * A predicate that passes only non-empty packet batches.
 */
package com.sysabex.tunnel.xmpp.processors

import org.jivesoftware.smack.packet.Packet

internal object TunnelHelloNonEmptyFilter : (List<Packet>) -> Boolean {
    override operator fun invoke(it: List<Packet>): Boolean {
        return it.isNotEmpty()
    }
}
