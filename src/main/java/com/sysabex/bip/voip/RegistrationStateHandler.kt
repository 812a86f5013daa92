/*
 * Reacts to linphone registration states while a background incoming call is active. A successful
 * registration starts a five-second timer that moves the manager to INCOMING_EVENT_TIMEOUT on the
 * main thread. A failed registration sets REGISTER_FAILED at once, and any other state is only
 * logged.
 */
package com.sysabex.bip.voip

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.linphone.core.RegistrationState
import java.util.concurrent.TimeUnit

class RegistrationStateHandler(private val manager: BgIncomingCallManagerImpl) : (RegistrationState) -> Unit {
    override fun invoke(it: RegistrationState) {
        val currentState = manager.currentState
        AppLogger.info(
            "BgIncomingCallManager",
            "inInitializedManagerScope called with . getCurrentState: '$currentState' , bgIncomingCall: '${manager.bgIncomingCall}', origin: "
        )
        // When the state is NONE or there is no call, every registration state is ignored.
        if (currentState != BgIncomingCallState.NONE && manager.bgIncomingCall != null) {
            when (it) {
                RegistrationState.Ok -> {
                    // Disposing the earlier timer first means repeated Ok events restart the
                    // five-second window instead of stacking several timeouts.
                    manager.incomingEventTimeoutDisposable?.dispose()
                    val timeoutAction = IncomingEventTimeoutAction(manager)
                    manager.incomingEventTimeoutDisposable = Single.timer(5L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { value -> timeoutAction(value) }
                        .subscribe()
                }
                RegistrationState.Failed -> manager.setStateInternal(BgIncomingCallState.REGISTER_FAILED)
                else -> AppLogger.info(
                    "BgIncomingCallManager",
                    "unknown state for onLinphoneRegistrationState state : $it"
                )
            }
        }
    }
}
