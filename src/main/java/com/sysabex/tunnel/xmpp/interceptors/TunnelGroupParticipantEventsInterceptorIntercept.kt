/*
 * Builds a log line for an intercepted exchange, joining the request text with the response packet
 * rendered as XML.
 */
package com.sysabex.tunnel.xmpp.interceptors

import org.jivesoftware.smack.packet.Packet

private class TunnelGroupParticipantEventsInterceptorIntercept constructor(private val response: Packet, private val request: String) : (() -> String) {

    override fun invoke(): String {
        return "intercept: req=" + request + ", resp=" + response.toXML()
    }

}
