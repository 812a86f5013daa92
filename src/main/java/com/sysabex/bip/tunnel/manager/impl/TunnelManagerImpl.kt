package com.sysabex.bip.tunnel.manager.impl

import android.content.Context
import com.sysabex.data.net.ApiGwRestApi
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.TunnelState
import com.sysabex.tunnel.manager.TunnelConnectionManager
import com.sysabex.tunnel.service.TunnelLogger
import com.sysabex.tunnel.store.TunnelStore
import com.sysabex.tunnel.store.impl.TunnelSessionStore
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

/**
 * The web tunnel: its state, the actions handed to it, and the check of the user's web sessions
 * against the api gateway.
 */
class TunnelManagerImpl(
    val context: Context,
    val logger: TunnelLogger,
    val restApi: ApiGwRestApi,
    val storeProvider: Provider<TunnelStore>,
    val sessionStoreProvider: Provider<TunnelSessionStore>,
) : TunnelConnectionManager {

    val stateHolder = AtomicReference(TunnelState.CONNECTION_NOT_INITIALIZED)

    /** The actions handed to the tunnel, for the handlers that relay them to the web client. */
    val actions: PublishSubject<TunnelAction> = PublishSubject.create()

    fun updateState(state: TunnelState) {
        logger.debug("TunnelManagerImpl", "updateState: $state")
        stateHolder.set(state)
    }

    override fun isConnected(): Boolean = stateHolder.get() == TunnelState.CONNECTION_ESTABLISHED

    override fun send(action: TunnelAction) = dispatch(action)

    fun dispatch(action: TunnelAction) = handleAction(action)

    /** Stop drops the connection; every other action goes to the handlers. */
    fun handleAction(action: TunnelAction) {
        if (action == TunnelAction.Connection.Stop) {
            updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
        } else {
            actions.onNext(action)
        }
    }

    /**
     * Fetches the user's web sessions and keeps them; with no paired session left, the session is
     * forgotten and the state reset.
     */
    fun analyzeActiveSessions(): Disposable = restApi.getActiveSessions()
        .map(ActiveSessionsMapper)
        .subscribeOn(Schedulers.io())
        .subscribe(SaveActiveSessionsHandler(this)) { logger.info("TunnelManagerImpl", "analyzeActiveSessions failed: $it") }
}
