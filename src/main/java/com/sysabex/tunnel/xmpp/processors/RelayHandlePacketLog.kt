/*
 * Builds a log line for packet handling when invoked; string concatenation renders either nullable
 * argument as the text null.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.xmpp.extensions.RelayExtension

internal class RelayHandlePacketLog constructor(
    private val relayExt: RelayExtension?,
    private val payload: RelayPayload?
) :
    Function0<String> {
    override operator fun invoke(): String {
        return "handlePacket() relayExt=" + relayExt + ", payload=" + payload
    }
}
