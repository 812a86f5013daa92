package com.sysabex.tunnel.manager

import com.sysabex.tunnel.TunnelAction

/** The web tunnel's connection as the messaging side sees it: is it up, and hand it an action. */
interface TunnelConnectionManager {
    fun isConnected(): Boolean

    fun send(action: TunnelAction)

    fun sendAction(action: TunnelAction) = send(action)
}
