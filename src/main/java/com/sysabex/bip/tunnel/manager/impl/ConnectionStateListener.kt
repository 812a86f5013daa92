/*
 * Reacts to connectivity changes for the tunnel manager. When online, an established tunnel just
 * resends pending packets; otherwise it tries to wake a cached session. That session must exist,
 * have a non-empty master key and not be expired, or the state drops to not initialized. The
 * wake-up pokes the session with a short timeout and passes the outcome to WakeUpResultHandler.
 * When connecting or offline, the tunnel is stopped only if no network is available.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.entity.SendMessageEntity
import com.sysabex.tunnel.entity.TunnelState
import io.reactivex.schedulers.Schedulers

class ConnectionStateListener(
    private val manager: TunnelManagerImpl,
) : Function1<ConnectionState, Unit> {


    override fun invoke(connectionState: ConnectionState) {
        when (connectionState) {
            ConnectionState.ONLINE -> {
                if (!com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.F()) return
                val state = manager.stateHolder.get() as TunnelState
                if (state == TunnelState.CONNECTION_ESTABLISHED) {
                    manager.logger.debug("TunnelManagerImpl", "skip restore session case, state already online, just resend pending packets")
                    manager.sessionManagerProvider.get().onStatusChanged(true)
                } else {
                    // Blocks the calling thread until the store returns its cached session; orNull
                    // turns an absent Optional into null.
                    val session = manager.storeProvider.get().getActiveSession().blockingGet().orNull()
                    if (session == null) {
                        manager.logger.debug("TunnelManagerImpl", "don't have cached active session")
                        manager.updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
                        return
                    }
                    val masterKey = session.masterKey
                    if (masterKey.isEmpty()) {
                        manager.logger.debug("TunnelManagerImpl", "don't have session master key")
                        manager.updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
                        return
                    }
                    if (session.isExpired) {
                        manager.logger.debug("TunnelManagerImpl", "session is expired, skip")
                        manager.updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
                        return
                    }
                    val wakeUpAction = TunnelAction.Connection.WakeUp
                    val poke = SendMessageEntity.Relay.Poke(tunnelAction = wakeUpAction)
                    manager.logger.debug("TunnelManagerImpl", "wakeUpCachedActiveSession id: ${session.id}")
                    // The master key is restored before the poke is sent; if restoring throws, the
                    // error is logged and no poke is made.
                    try {
                        manager.restoreMasterKey(masterKey)
                    } catch (e: Exception) {
                        manager.logger.error(WebTunnelingHealth.OnWakeUpCachedActiveSessionError(e))
                        return
                    }
                    // Any reply packet counts as accepted, while a timeout or other poke error
                    // becomes false, so the result handler always receives a boolean.
                    manager.sessionManagerProvider.get().pokeSession(poke, timeoutInMs = TunnelManagerImpl.QUICK_RESPONSE_TIME)
                        .map(WakeUpPacketFilter)
                        .onErrorReturn { false }
                        .flatMapCompletable(WakeUpResultHandler(manager, wakeUpAction))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }

            // While connecting or offline, the stop action is sent only if the device reports no
            // network; otherwise nothing happens.
            ConnectionState.CONNECTING, ConnectionState.OFFLINE ->
                if (!NetworkUtils.isNetworkAvailable(manager.context))
                    manager.handleAction(TunnelAction.Connection.Stop)

            else -> {}
        }

    }


}
