package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.TunnelState
import io.reactivex.functions.Action

/** The web client answered the wake-up poke: the tunnel is up again and the wake-up goes to the handlers. */
class WakeUpAction(
    private val manager: TunnelManagerImpl,
    private val wakeUpAction: TunnelAction.Connection.WakeUp,
) : Action {
    override fun run() {
        manager.updateState(TunnelState.CONNECTION_ESTABLISHED)
        manager.handleAction(wakeUpAction)
    }
}
