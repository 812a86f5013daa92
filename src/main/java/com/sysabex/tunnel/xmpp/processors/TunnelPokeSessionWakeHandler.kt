/*
 * Wakes the tunnel for a poke packet when the looked-up session has a non-empty token. If not
 * connected it first dispatches Upgrade, then it installs the token, marks the packet id pending
 * and dispatches WakeUp.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.database.TunnelSessionEntity
import org.jivesoftware.smack.packet.Packet

internal class TunnelPokeSessionWakeHandler(
    private val processor: TunnelPokeProcessor,
    private val packet: Packet
) :
    (Optional<TunnelSessionEntity>) -> Unit {
    override fun invoke(session: Optional<TunnelSessionEntity>) {
        val sessionObj = session.orNull()
        // An absent session gives a null token, which fails this check, so sessionObj is non-null
        // inside the block.
        if (!sessionObj?.token.isNullOrEmpty()) {
            if (!processor.connectionStore.isConnected) {
                processor.dispatch(TunnelAction.Connection.Upgrade)
            }

            processor.connectionManager.setSessionToken(sessionObj!!.token)
            processor.sessionService.markPending(packet.packetID)
            processor.dispatch(TunnelAction.Connection.WakeUp)
        }
    }
}
