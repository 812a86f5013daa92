/*
 * Reacts to core call state changes on behalf of VoipManagerImpl. Outgoing or incoming setup
 * states forward an event to the manager. Terminal states start a two-second delayed destroy of
 * the manager when no call is active, unless the current call ended as busy or declined. The
 * timer's subscription is stored on the manager, so disposing it there cancels the pending destroy
 * before it fires.
 */
package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.util.CallAddressUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.linphone.core.Call
import org.linphone.core.Reason

internal class CallStateHandler(private val manager: VoipManagerImpl) : (Call.State) -> Unit {
    override fun invoke(newState: Call.State) {
        AppLogger.info("VoipManager", "innerHandlingOfLinphoneState: Linphone state changed. New state: $newState")
        newState.let { state ->
            when (state) {
                Call.State.OutgoingInit, Call.State.OutgoingEarlyMedia,
                Call.State.IncomingReceived, Call.State.IncomingEarlyMedia -> {
                    manager.handleEvent("new call should be started")
                }

                Call.State.Released, Call.State.Error, Call.State.End -> {
                    if (!CallAddressUtil.hasActiveCall()) {
                        // The reason comes from the provider's current call. If that call is null,
                        // the reason is null and the else branch still schedules the destroy.
                        when (manager.currentCallProvider.get().call?.reason) {
                            // declined or busy calls are not destroyed with a delay
                            Reason.Busy, Reason.Declined -> {
                            }
                            else -> {
                                manager.handleEvent("startDelayedDestroy")
                                // Single.timer emits once after two seconds. observeOn delivers
                                // that emission on the Android main thread, so
                                // DelayedDestroyHandler calls destroy there. The subscribe and
                                // dispose hooks only log.
                                manager.delayedDestroyDisposable =
                                    Single.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe(DelayedDestroyLogger()).doOnDispose(DelayedDestroyDispose())
                                        .doOnSuccess(DelayedDestroyHandler(manager)).subscribe()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
