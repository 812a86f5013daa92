/*
 * Turns the wake-up outcome into the next step: a completable running WakeUpAction when accepted,
 * otherwise the manager's session cleanup completable.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.tunnel.TunnelAction
import io.reactivex.Completable
import io.reactivex.CompletableSource

class WakeUpResultHandler(
    private val manager: TunnelManagerImpl,
    private val wakeUpAction: TunnelAction.Connection.WakeUp
) :
    Function1<Boolean, CompletableSource> {

    override fun invoke(accepted: Boolean) = if (accepted) {
        Completable.fromAction(WakeUpAction(manager, wakeUpAction))
    } else {
        manager.cleanupSessions()
    }
}
