/*
 * Supplies a log line showing the packet forwarded to web, with a null packet rendered as the text
 * null.
 */
package com.sysabex.tunnel.xmpp.processors

import org.jivesoftware.smack.packet.Packet

internal class ForwardToWebLogMessage(private val packet: Packet?) : Function0<String> {
    override operator fun invoke(): String {
        return "forward to web = $packet"
    }
}
