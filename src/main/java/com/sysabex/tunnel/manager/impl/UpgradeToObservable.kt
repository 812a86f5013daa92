/*
 * Turns one upgrade action into an Observable that emits only that action and then completes, for
 * callers expecting an ObservableSource.
 */
package com.sysabex.tunnel.manager.impl

import com.sysabex.tunnel.TunnelAction
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object UpgradeToObservable : (TunnelAction.Connection.Upgrade) -> ObservableSource<out TunnelAction.Connection.Upgrade> {
    override fun invoke(action: TunnelAction.Connection.Upgrade): ObservableSource<out TunnelAction.Connection.Upgrade> {
        return Observable.just(action)
    }
}
