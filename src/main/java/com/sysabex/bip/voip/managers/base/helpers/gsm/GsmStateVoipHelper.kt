package com.sysabex.bip.voip.managers.base.helpers.gsm

import android.content.Context
import android.content.Intent
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallTerminatedDueToGsmCallDialogActivity
import com.sysabex.voip.CoreProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.linphone.core.Call
import org.linphone.core.Core
import javax.inject.Provider

/** Holds the app call while a phone (GSM) call rings or runs, and resumes it after; a call that cannot be held ends. */
class GsmStateVoipHelper(
    val context: Context,
    val callManager: Provider<CallManager>
) {
    /** The phone call ended while the app call was still pausing: resume it once it is paused. */
    var resumePending = false

    private val subscriptions = CompositeDisposable()

    fun start(gsmCallStates: Observable<Int>, callStates: Observable<Call.State>) {
        subscriptions.add(gsmCallStates.subscribe(GsmCallStateChangeHandler(this), gsmStateErrorLogger))
        subscriptions.add(callStates.filter(gsmPausedStateFilter).subscribe(PausedStateResumeHandler(this), gsmStateErrorLogger))
    }

    fun stop() = subscriptions.clear()

    /** A phone call rings (incomingGsm) or goes off hook: the app call in progress is paused. The two other flags
     * are logged only (nothing in the tree shows what they change). */
    fun handleGsmStateChange(gsmState: String, incomingGsm: Boolean, ringing: Boolean, offHook: Boolean) {
        val lc = CoreProvider.getCore() ?: return
        val call = lc.currentCall ?: return
        AppLogger.info("GsmStateVoipHelper", "handleGsmStateChange $gsmState incomingGsm=$incomingGsm $ringing $offHook call=${call.state}")
        if (call == callManager.get().gsmPausedCall) {
            return
        }
        tryToPauseCall(call).subscribe({ callManager.get().gsmPausedCall = call }, PauseFailureHandler(this, lc, incomingGsm))
    }

    private fun tryToPauseCall(call: Call): Completable = Completable.fromAction {
        check(call.pause() == 0) { "pause refused in state ${call.state}" }
    }

    fun tryToResumeCall() {
        val call = callManager.get().gsmPausedCall ?: return
        CallManager.isResuming = true
        Completable.fromAction { check(call.resume() == 0) { "resume refused in state ${call.state}" } }
            .subscribe({}, ResumeFailureHandler(this))
    }

    /** Ends the app call and tells the user it ended because of the phone call. */
    fun dropCall(lc: Core, incomingGsm: Boolean) {
        lc.currentCall?.terminate()
        context.startActivity(Intent(context, CallTerminatedDueToGsmCallDialogActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("EXTRA_INCOMING_GSM_CALL", incomingGsm))
    }
}
