/*
 * Wraps a single contacts action in an Observable that emits just that action and then completes.
 */
package com.sysabex.tunnel.manager.impl

import com.sysabex.tunnel.TunnelAction
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ContactsToObservable : (TunnelAction.Contacts) -> ObservableSource<out TunnelAction.Contacts> {
    override fun invoke(action: TunnelAction.Contacts) = Observable.just(action)
}
