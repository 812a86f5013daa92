package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.tunnel.manager.impl.ActiveSessionsMapper
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The web client logged out: the user's web sessions are fetched again and kept; with the paired one
 * gone, its keys are forgotten and the tunnel is down (TunnelLogoutStateHandler).
 */
class TunnelLogoutProcessor(private val manager: TunnelManagerImpl) {
    val sessionStore get() = manager.sessionStoreProvider.get()
    val stateStore get() = manager.connectionStore

    fun process(): Disposable = manager.restApi.getActiveSessions()
        .map(ActiveSessionsMapper)
        .flatMapSingle { sessions ->
            val store = manager.storeProvider.get()
            store.saveActiveSessions(sessions.map { it.loginId }).andThen(store.getActiveSession())
        }
        .subscribeOn(Schedulers.io())
        .subscribe(TunnelLogoutStateHandler(this)) { manager.logger.info("TunnelLogoutProcessor", "logout check failed: $it") }
}
