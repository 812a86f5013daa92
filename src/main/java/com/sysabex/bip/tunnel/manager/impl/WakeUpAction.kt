package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.tunnel.TunnelAction
import io.reactivex.functions.Action

/** The web client answered the wake-up poke: the wake-up goes to the tunnel (which is up again). */
class WakeUpAction(
    private val manager: TunnelManagerImpl,
    private val wakeUpAction: TunnelAction.Connection.WakeUp,
) : Action {
    override fun run() {
        manager.handleAction(wakeUpAction)
    }
}
