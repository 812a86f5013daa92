/*
 * Handles each delivery-state update. It stores the state and date by pid in the manager's shared
 * map, logs the update, and notifies every registered manager listener of that pid. When pending
 * events are enabled in the app settings and the state is XMPP_SUCCESS_SENT, it also runs a
 * background job on the io scheduler. That job's result goes to PendingEventReporter.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.bip.BipApplication
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.reaction.ActionConsumer
import com.sysabex.data.entities.DeliveryStateUpdate
import com.sysabex.data.util.DeliveryState
import com.sysabex.entities.sql.MessageDeliveryState
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class DeliveryStateListener(private val manager: MessageStateManager) :
    (DeliveryStateUpdate) -> Unit {
    override fun invoke(update: DeliveryStateUpdate) {
        // The map is written before the listeners are notified, so a listener that reads the pid's
        // state sees the new value.
        manager.deliveryStates[update.pid] = DeliveryState(update.state, update.date)
        AppLogger.logDebug(
            "MessageStateManager",
            "listenDeliveryStates pid: ${update.pid} state: ${update.state}"
        )
        manager.listeners.forEach { it.onStateChanged(update.pid) }
        // The app config is looked up through the application's DI component on every update, so a
        // change to the setting takes effect on the next update.
        with(
            dagger.internal.DoubleCheck.lazy(
                (com.huawei.hms.maps.a_2.n(BipApplication.instance) as AppComponent4).appConfigProvider
            ).get() as AppConfigImpl
        ) {
            if (settings().messagePendingEventEnabled &&
                update.state == MessageDeliveryState.XMPP_SUCCESS_SENT.value
            ) {
                // The result is passed to PendingEventReporter, which expects a pid paired with a
                // time difference, a chat type and a message type.
                val disposable: Disposable = Single
                    .fromCallable(androidx.work.impl.utils.a_2(update, 19))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ActionConsumer(
                            PendingEventReporter,
                            0
                        )
                    )
                // The subscription is stored in the manager's composite disposable rather than
                // dropped.
                manager.compositeDisposable.add(disposable)
            }
        }
    }
}
