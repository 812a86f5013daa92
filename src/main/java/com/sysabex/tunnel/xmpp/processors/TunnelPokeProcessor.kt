/*
 * Handles a poke from the web client. It reads the active session from the store on an IO thread,
 * then hands that session and the packet to TunnelPokeSessionWakeHandler; failures go to
 * TunnelPokeErrorLogger.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker
import com.sysabex.bip.tunnel.store.impl.TunnelConnectionStore
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.service.TunnelLogger
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smack.packet.Packet

/** The paired web client pokes this phone: with the session's token at hand the tunnel wakes up. */
class TunnelPokeProcessor(
    val connectionManager: TunnelManagerImpl,
    val connectionStore: TunnelConnectionStore,
    val sessionService: TunnelSessionWaker,
    val logger: TunnelLogger,
) {
    fun dispatch(action: TunnelAction) = connectionManager.dispatch(action)

    /**
     * Each call starts a new subscription, and the caller owns the Disposable it returns.
     */
    fun process(packet: Packet): Disposable = connectionManager.storeProvider.get().getActiveSession()
        .subscribeOn(Schedulers.io())
        .subscribe(TunnelPokeSessionWakeHandler(this, packet), TunnelPokeErrorLogger(this))
}
