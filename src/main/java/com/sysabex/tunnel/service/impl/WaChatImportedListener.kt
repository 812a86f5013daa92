/*
 * Dispatches a chat-imported conversation action carrying the state's jid through the service's
 * connection manager, which must be a TunnelManagerImpl.
 */
package com.sysabex.tunnel.service.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.data.util.contentState
import com.sysabex.tunnel.TunnelAction

internal class WaChatImportedListener(private val service: UpdateWatchdogServiceImpl) : (contentState) -> Unit {
    override fun invoke(state: contentState) {
        (service.connectionManager as TunnelManagerImpl).dispatch(
            TunnelAction.Conversations.WaChatImported(state.jid)
        )
    }
}
