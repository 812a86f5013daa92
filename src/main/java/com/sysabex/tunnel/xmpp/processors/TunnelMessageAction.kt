package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.TunnelAction
import io.reactivex.functions.Action

/** Selector 0 (the forwarder's only use): the web client took the packet, so the tunnel wakes up; other selectors do nothing. */
internal class TunnelMessageAction(private val processor: TunnelMessageProcessor, private val selector: Int) : Action {
    override fun run() {
        if (selector == 0) processor.dispatch(TunnelAction.Connection.WakeUp)
    }
}
