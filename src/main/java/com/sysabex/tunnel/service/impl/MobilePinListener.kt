/*
 * Forwards a pin change to the tunnel by reading the state's jid and pinned time. It wraps them in
 * a mobile-pin conversation action and dispatches it through the service's connection manager. The
 * cast requires that manager to be a TunnelManagerImpl.
 */
package com.sysabex.tunnel.service.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.data.util.errorState
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.data.JidAndPinnedTimeEntity

internal class MobilePinListener(private val service: UpdateWatchdogServiceImpl) : (errorState) -> Unit {
    override fun invoke(state: errorState) {
        (service.connectionManager as TunnelManagerImpl).dispatch(
            TunnelAction.Conversations.MobilePin(
                JidAndPinnedTimeEntity(
                    state.jid, state.pinnedTime
                )
            )
        )
    }
}
