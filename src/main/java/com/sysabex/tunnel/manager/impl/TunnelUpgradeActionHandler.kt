package com.sysabex.tunnel.manager.impl

import com.sysabex.bip.tunnel.manager.impl.TunnelSessionWaker
import com.sysabex.tunnel.TunnelAction
import com.sysabex.tunnel.service.TunnelLogger
import com.sysabex.tunnel.store.UserStore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Tells the paired web client this app's version when the tunnel is asked to (the Upgrade action). */
class TunnelUpgradeActionHandler(
    val userStore: UserStore,
    val logger: TunnelLogger,
    val sessionManager: TunnelSessionWaker,
) {
    fun subscribe(actions: Observable<TunnelAction>): Disposable = actions
        .ofType(TunnelAction.Connection.Upgrade::class.java)
        .flatMap(UpgradeToObservable)
        .observeOn(Schedulers.io())
        .subscribe(UpgradeSender(this))

    companion object {
        /** How long the web client has to receipt the upgrade, in ms. */
        const val receiptTimeout = 10000L
    }
}
