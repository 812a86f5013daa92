/*
 * Produces a log message for an intercepted exchange, combining the request text with the response
 * packet's string form.
 */
package com.sysabex.tunnel.xmpp.interceptors

import org.jivesoftware.smack.packet.Packet

private class TunnelGroupPrivacySetInterceptorIntercept constructor(private val response: Packet, private val request: String) : (() -> String) {

    override fun invoke(): String {
        return "intercept: req=" + request + ", resp=" + response
    }

}
