/*
 * Resets tunnel state when the looked-up session is gone. An absent session clears the session
 * store and marks the connection as not initialized, while a present session changes nothing.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.entity.TunnelState

internal class TunnelLogoutStateHandler(private val processor: TunnelLogoutProcessor) :
    (Optional<TunnelSessionEntity>) -> Unit {
    override fun invoke(session: Optional<TunnelSessionEntity>) {
        if (!session.isPresent()) {
            processor.sessionStore.clear()
            processor.stateStore.setState(TunnelState.CONNECTION_NOT_INITIALIZED)
        }
    }
}
