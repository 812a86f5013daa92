package com.sysabex.bip.tunnel.manager.impl

import android.content.Context
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.tunnel.store.impl.TunnelConnectionStore
import com.sysabex.data.net.ApiGwRestApi
import com.sysabex.tunnel.manager.impl.TunnelUpgradeActionHandler
import com.sysabex.tunnel.xmpp.processors.TunnelHelloProcessor
import com.sysabex.tunnel.xmpp.processors.TunnelLogoutProcessor
import com.sysabex.tunnel.xmpp.processors.TunnelMessageProcessor
import com.sysabex.tunnel.xmpp.processors.TunnelPokeProcessor
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.TunnelState
import com.sysabex.tunnel.manager.TunnelConnectionManager
import com.sysabex.tunnel.service.TunnelLogger
import com.sysabex.tunnel.store.TunnelStore
import com.sysabex.tunnel.store.impl.TunnelSessionStore
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

/**
 * The web tunnel: its state, the actions handed to it, the check of the user's web sessions
 * against the api gateway, and (from [start]) the relay with the paired web client over the
 * messaging connection.
 */
class TunnelManagerImpl(
    val context: Context,
    val logger: TunnelLogger,
    val restApi: ApiGwRestApi,
    val storeProvider: Provider<TunnelStore>,
    val sessionStoreProvider: Provider<TunnelSessionStore>,
    val messagingPresenterProvider: Provider<MessagingPresenter>,
) : TunnelConnectionManager {

    /** The web pairing's way to the api gateway ([restApi]). */
    val presenterProvider: Provider<TunnelPresenter> = Provider {
        TunnelPresenter(TunnelPresenter.RepositoryHolder(TunnelPresenter.Repositories(TunnelPresenter.DataSourceFactory(restApi))))
    }

    /** The relay session with the paired web client. */
    val sessionManagerProvider: Provider<TunnelSessionWaker> = TunnelSessionWaker(this).let { waker -> Provider { waker } }

    /** The web client's pokes. */
    val pokeProcessor by lazy { TunnelPokeProcessor(this, connectionStore, sessionManagerProvider.get(), logger) }

    /** The token of the session the web client woke up. */
    @Volatile var activeSessionToken: String? = null
        private set

    fun setSessionToken(token: String?) {
        activeSessionToken = token
    }

    /** The master key of the session being restored. */
    @Volatile var masterKey: String? = null
        private set

    val stateHolder = AtomicReference(TunnelState.CONNECTION_NOT_INITIALIZED)

    /** Each state the tunnel is set to. */
    val states: PublishSubject<TunnelState> = PublishSubject.create()

    val connectionStore = TunnelConnectionStore(context, stateHolder, storeProvider)

    /** The actions handed to the tunnel, for the handlers that relay them to the web client. */
    val actions: PublishSubject<TunnelAction> = PublishSubject.create()

    fun updateState(state: TunnelState) {
        logger.debug("TunnelManagerImpl", "updateState: $state")
        stateHolder.set(state)
        states.onNext(state)
    }

    override fun isConnected(): Boolean = stateHolder.get() == TunnelState.CONNECTION_ESTABLISHED

    override fun send(action: TunnelAction) = dispatch(action)

    fun dispatch(action: TunnelAction) = handleAction(action)

    /**
     * Stop drops the connection; WakeUp brings it up (and answers the web client's pending pokes); every
     * other action (and WakeUp) goes to the handlers; a web hello with a token wakes the tunnel up.
     */
    fun handleAction(action: TunnelAction) {
        if (action == TunnelAction.Connection.Stop) {
            updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
            return
        }
        if (action == TunnelAction.Connection.WakeUp) {
            updateState(TunnelState.CONNECTION_ESTABLISHED)
            sessionManagerProvider.get().answerPending()
        }
        actions.onNext(action)
        // The web client said hello with its session's token: as after its poke, the tunnel wakes up.
        if (action is TunnelAction.Connection.ConsumeWebHello && !action.token.isNullOrEmpty()) {
            setSessionToken(action.token)
            action.packetId?.let { sessionManagerProvider.get().markPending(it) }
            handleAction(TunnelAction.Connection.WakeUp)
        }
    }

    /** Follows the messaging connection: back online, the cached web session is woken up (ConnectionStateListener). */
    fun start(): Disposable {
        val waker = sessionManagerProvider.get()
        val disposables = CompositeDisposable()
        disposables.add(TunnelUpgradeActionHandler(connectionStore, logger, waker).subscribe(actions))
        disposables.add(TunnelHelloProcessor(this).process(waker.incoming.filter { TunnelHelloProcessor.isHello(it) }))
        disposables.add(waker.incoming.subscribe {
            when (TunnelSessionWaker.event(it)) {
                "poke" -> pokeProcessor.process(it)
                "logout" -> TunnelLogoutProcessor(this).process()
            }
        })
        disposables.add(TunnelMessageProcessor(this).process(waker.packets))
        // The battery state goes to the web client while the tunnel is up; once receipted it counts as sent.
        disposables.add(actions.ofType(TunnelAction.Common.BatteryOptimizationState::class.java)
            .filter { isConnected() }
            .observeOn(Schedulers.io())
            .concatMapCompletable { action ->
                waker.sendBatteryState(action.state)
                    .doOnSuccess { PreferenceHelper.putString(SENT_BATTERY_STATE, action.state) }
                    .ignoreElement()
                    .doOnError { logger.info("TunnelManagerImpl", "battery state not sent: $it") }
                    .onErrorComplete()
            }.subscribe())
        disposables.add(messagingPresenterProvider.get().connectionState()
            .observeOn(Schedulers.io())
            .subscribe({
                if (it == ConnectionState.ONLINE) waker.attach(messagingPresenterProvider.get().xmppConnection)
                ConnectionStateListener(this)(it as ConnectionState)
            }) { logger.info("TunnelManagerImpl", "connection states failed: $it") })
        return disposables
    }

    fun restoreMasterKey(key: String) {
        masterKey = key
    }

    /** The paired session no longer answers: its keys are forgotten and the tunnel is down. */
    fun cleanupSessions(): Completable = Completable.fromAction {
        logger.debug("TunnelManagerImpl", "cleanupSessions")
        masterKey = null
        sessionStoreProvider.get().clear()
        updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
    }

    /**
     * Fetches the user's web sessions and keeps them; with no paired session left, the session is
     * forgotten and the state reset.
     */
    fun analyzeActiveSessions(): Disposable = restApi.getActiveSessions()
        .map(ActiveSessionsMapper)
        .subscribeOn(Schedulers.io())
        .subscribe(SaveActiveSessionsHandler(this)) { logger.info("TunnelManagerImpl", "analyzeActiveSessions failed: $it") }

    companion object {
        /** How long a woken web client has to answer, in ms. */
        const val QUICK_RESPONSE_TIME = 5000L

        /** The battery state the web client last receipted (PendingBatteryStateFilter reads it). */
        const val SENT_BATTERY_STATE = "WT_SENT_BATTERY_OPT_STATE"
    }
}
