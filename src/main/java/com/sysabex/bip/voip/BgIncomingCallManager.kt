/*
 * Tracks one background incoming call at a time through a state machine published on a
 * BehaviorSubject. activate stores the call and starts watching registration; once registration
 * reports Ok, a 5 second wait for an incoming call event begins, and call state callbacks cancel
 * that wait or end the session. Publishing any state in filterStates also runs deactivate, which
 * publishes NONE, cancels both timers and remembers the cid so the same call is not taken again.
 * The notification, display name and state-stream helpers all return an empty or null result while
 * no call is held.
 */
package com.sysabex.bip.voip

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.view.ViewConfiguration
import androidx.core.app.NotificationCompat
import com.sysabex.bip.R
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity
import com.sysabex.bip.image.AvatarLoader
import common.BackgroundCallPolicy
import common.CallTimers
import common.CipherLock
import common.DisplayNameFormatter
import common.Logger
import common.ResourceFormatter
import o.StickerSettings
import common.ThemeDrawableFallback
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.linphone.core.Call
import org.linphone.core.RegistrationState

object BgIncomingCallManager {

    private const val TAG = "BgIncomingCallManager"
    /**
     * Passed to the registration watch started by activate; onCertificateUpload restarts the watch
     * with the longer 25 second value instead.
     */
    private const val LINPHONE_CONNECTION_TIMEOUT_SECS = 15L
    private const val LINPHONE_RESTART_TIMEOUT_SECS = 25L
    /**
     * Counted from a successful registration; an IncomingReceived or IncomingEarlyMedia call state
     * inside this window cancels it, otherwise INCOMING_EVENT_TIMEOUT ends the session.
     */
    private const val INCOMING_EVENT_TIMEOUT_SECONDS = 5L

    /**
     * activate is accepted only from NONE. Every state except CONNECTING and NONE is in
     * filterStates, so it is followed at once by NONE from deactivate.
     */
    enum class State {
        CONNECTING, CONNECTED, REGISTER_FAILED,
        INCOMING_EVENT_TIMEOUT, BG_CALL_MISSED,
        BG_CALL_FINISHED, NONE
    }

    // keys mixed into every character by decryptString
    private var cipherKeyChar: Char = '\u0000'
    private var cipherKeyLong: Long = 5826997559687439936L
    private var cipherKeyInt: Int = 0
    /**
     * Seeded with NONE so getState can force-unwrap value, and each new subscriber receives the
     * current state immediately.
     */
    private val stateSubject = BehaviorSubject.createDefault(State.NONE)

    private var bgIncomingCall: BgIncomingCall? = null
    private var callTimerDisposable: Disposable? = null
    private var incomingTimeoutDisposable: Disposable? = null

    // cid of the last deactivated call, so the same call is not activated twice
    private var lastIncomingCid: String? = null

    /**
     * Terminal states: publishNewState calls deactivate after emitting any of them, and callers
     * can pass this list to observeStates to hear only how a session ended.
     */
    @JvmField
    val filterStates = listOf(
            State.BG_CALL_FINISHED, State.BG_CALL_MISSED, State.REGISTER_FAILED,
            State.INCOMING_EVENT_TIMEOUT, State.CONNECTED)

    private fun getState(): State = stateSubject.value!!

    @JvmStatic
    fun isBackgroundCallAllowed(): Boolean {
        // Below API level 24 background calls are refused whatever BackgroundCallPolicy says.
        return if (Build.VERSION.SDK_INT >= 24) {
            !BackgroundCallPolicy.isBlocked()
        } else false
    }

    @JvmStatic
    fun activate(bgIncomingCall: BgIncomingCall): Boolean {
        // Checks run in order: busy manager, then an active GSM call, then a repeated cid. For
        // example, after activate("A") and deactivate, activate("A") returns false while
        // activate("B") returns true.
        return when {
            getState() != State.NONE -> {
                Logger.info(TAG, "activate called but state is ${getState()}")
                false
            }
            CallTimers.hasActiveGsmCall() -> {
                Logger.info(TAG, "activate called but device has active or incoming gsm call")
                false
            }
            bgIncomingCall.cid != lastIncomingCid -> {
                Logger.info(TAG, "activate for cid : ${bgIncomingCall.cid}")
                this.bgIncomingCall = bgIncomingCall
                // The previous registration subscription is disposed before being replaced, so it
                // stops publishing.
                callTimerDisposable?.dispose()
                callTimerDisposable = scheduleTimeout(LINPHONE_CONNECTION_TIMEOUT_SECS)
                publishNewState(State.CONNECTING)
                true
            }
            else -> {
                Logger.info(TAG, "${bgIncomingCall.cid} is already processed")
                false
            }
        }
    }

    fun deactivate() {
        // NONE is published before the timers are disposed. Because NONE is not in filterStates,
        // this does not call deactivate again.
        publishNewState(State.NONE)
        incomingTimeoutDisposable?.dispose()
        incomingTimeoutDisposable = null
        callTimerDisposable?.dispose()
        callTimerDisposable = null
        // The cid is saved only when a call is held, so a second deactivate keeps the earlier cid.
        bgIncomingCall?.let { lastIncomingCid = it.cid }
        bgIncomingCall = null
        Logger.info(TAG, "deactivate. oldIncomingCid : $lastIncomingCid")
    }

    @JvmStatic
    fun onMissedCall(missedCallCid: String) {
        if (getState() == State.NONE || bgIncomingCall == null) {
            return
        }

        // This is a substring match, so a missed-call id that is a part of the stored cid also
        // counts as this call.
        if (bgIncomingCall!!.cid.contains(missedCallCid)) {
            Logger.info(TAG, "current bg call was already dropped. Cid: ${bgIncomingCall!!.cid}")
            publishNewState(State.BG_CALL_MISSED)
        }
    }

    @JvmStatic
    fun onCertificateUpload() {
        if (getState() == State.NONE || bgIncomingCall == null) {
            return
        }
        Logger.info(TAG, "onCertificateUpload. Restart register observable")
        // This restarts the registration watch with 25 seconds but leaves the state unchanged, so
        // observers stay on whatever was last published.
        callTimerDisposable?.dispose()
        callTimerDisposable = scheduleTimeout(LINPHONE_RESTART_TIMEOUT_SECS)
    }

    @JvmStatic
    fun onGsmCallStateChanged(state: Call.State) {
        if (getState() == State.NONE || bgIncomingCall == null) {
            return
        }

        when (state) {
            // The incoming event arrived in time, so the 5 second timeout is cancelled. The field
            // is not cleared; deactivate disposes it again later.
            Call.State.IncomingReceived, Call.State.IncomingEarlyMedia -> {
                incomingTimeoutDisposable?.dispose()
            }
            Call.State.End, Call.State.Error -> {
                publishNewState(State.BG_CALL_FINISHED)
            }
            else -> {}
        }
    }

    @JvmStatic
    fun getIncomingCall(): BgIncomingCall? {
        return bgIncomingCall
    }

    @JvmStatic
    fun isConnecting(): Boolean {
        return getState() == State.CONNECTING
    }

    @JvmStatic
    fun onCallConnected() {
        if (getState() == State.NONE || bgIncomingCall == null) {
            Logger.warn(TAG, "manager not initialized. action 'onCallInitializedAndNeedsUI' was skiped")
            return
        }
        // CONNECTED is in filterStates, so the manager deactivates right away. Subscribers see
        // CONNECTED and then NONE.
        publishNewState(State.CONNECTED)
    }

    @JvmStatic
    fun buildIncomingNotification(context: Context, channelId: String, displayName: String): Pair<Int, Notification>? {
        if (getState() == State.NONE || bgIncomingCall == null) {
            Logger.warn(TAG, "manager not initialized. action 'getIncomingCallNotification' was skiped")
            return null
        }

        val call = bgIncomingCall!!

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so a later call
        // updates the existing intent instead of adding another.
        val openIncomingCallPendingIntent = PendingIntent.getActivity(
                context,
                0,
                createIncomingCallIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Video calls use a fixed label. Other calls format TypeCall with the app name, and the
        // result is then formatted into the incoming_call title.
        val callType = if(call.isVideo) {
            context.getString(R.string.history_app_video_call)
        } else {
            ResourceFormatter.format(R.string.TypeCall, context.getString(R.string.app_name))
        }

        val title = ResourceFormatter.format(R.string.incoming_call, callType)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .a(title)
            .e(1)
            .b(decryptString((58029 - Process.getGidForName("")).toChar(),
                        ViewConfiguration.getMaximumDrawingCacheSize() shr 24, charArrayOf(), charArrayOf(), charArrayOf())
                    .intern())
            .c(displayName)
            .d(AvatarLoader.toBitmap(ThemeDrawableFallback.getDrawable(context, StickerSettings.getInstance().getTheme().resolveResourceId(
                R.attr.themeLogoDrawable))))
            .setFullScreenIntent(openIncomingCallPendingIntent, true)
            .c(StickerSettings.getInstance().getTheme().resolveColor(R.attr.staticColorBlue))
            .g(StickerSettings.getInstance().getTheme().resolveResourceId(R.attr.themeNotificationSmallDrawable))

        // The id comes from callId, so building again for the same call yields the same id and a
        // re-post replaces the earlier notification.
        return Pair(call.callId.hashCode(), notificationBuilder.build())
    }

    @JvmStatic
    fun createIncomingCallIntent(context: Context): Intent {
        val intent = Intent(context, IncomingCallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    @JvmStatic
    fun observeStates(statesFilterList: List<State>): Observable<State> {
        // With an empty filter, every state is passed through, including the NONE published on
        // deactivate. A non-empty filter drops states not in the list. Because the subject is a
        // BehaviorSubject, the current state is delivered first if it passes the filter.
        val result =  when {
            getState() == State.NONE || bgIncomingCall == null -> {
                Logger.warn(TAG, "manager not initialized. action 'subscribeToCurrentState' was skiped")
                null
            }
            else -> {
                if(statesFilterList.isEmpty()) {
                    stateSubject
                } else {
                    stateSubject.filter { statesFilterList.contains(it) }
                }
            }
        }

        // When no call is active, the returned stream completes at once without emitting.
        return result ?: Observable.empty()
    }

    @JvmStatic
    fun getDisplayName(context: Context): Single<String> {
        return when {
            getState() == State.NONE || bgIncomingCall == null -> {
                Logger.warn(TAG, "manager not initialized. action 'getDisplayNameForBgCall' was skiped")
                Single.just("")
            }
            else -> {
                val call = bgIncomingCall!!
                // The call is captured now, but the lookup runs only on subscription and on the
                // subscriber's thread. Any error, including RxJava's rejection of a null value,
                // falls back to the raw remoteUri before formatting.
                Single.fromCallable {
                            CallManager.getInstance().findContactByPhoneNumberInBackground(
                                    null, call.remoteUri)
                        }
                        .map { it.value }
                        .onErrorReturnItem(call.remoteUri)
                        .map { DisplayNameFormatter.format(context, it) }
            }
        }
    }

    /**
     * Emissions go to onRegistrationState and errors go to onRegistrationError. The returned
     * Disposable is the only way this watch is stopped.
     */
    private fun scheduleTimeout(timeoutSeconds: Long): Disposable {
        return CallTimers.observeRegistrationState(timeoutSeconds,
                TAG)
            .subscribe(
            { onRegistrationState(it) },
            { onRegistrationError(it) }
        )
    }

    private fun onRegistrationError(error: Throwable) {
        // There is no state guard here, so an error publishes REGISTER_FAILED and deactivates even
        // when the manager is already idle.
        publishNewState(State.REGISTER_FAILED)
        Logger.error(TAG, "error during listen linphone registration state", error)
    }

    private fun onRegistrationState(state: RegistrationState) {
        // Emissions that arrive after deactivate are ignored.
        if (getState() == State.NONE || bgIncomingCall == null) {
            return
        }

        when (state) {
            RegistrationState.Ok -> {
                incomingTimeoutDisposable?.dispose()
                incomingTimeoutDisposable = createIncomingTimeout()
            }
            RegistrationState.Failed -> {
                publishNewState(State.REGISTER_FAILED)
            }
            else -> {
                Logger.info(TAG, "unknown state for onLinphoneRegistrationState state : $state")
            }
        }
    }

    private fun createIncomingTimeout(): Disposable {
        // The timer fires off the main thread; observeOn moves the state change onto the main
        // thread before it is published.
        return Single.timer(INCOMING_EVENT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { publishNewState(State.INCOMING_EVENT_TIMEOUT) }
                .subscribe()
    }

    // Decodes an obfuscated string literal.
    private fun decryptString(seed: Char, offset: Int, data: CharArray, carryKey: CharArray, stateKey: CharArray): String {
        // CipherLock.index and CipherLock.current are shared fields, so calls are serialized under
        // the lock.
        synchronized(CipherLock.lock) {
            // Working on clones leaves the caller's key arrays unchanged between calls.
            val state = stateKey.clone()
            val carry = carryKey.clone()
            state[0] = (seed.code xor state[0].code).toChar()
            carry[2] = carry[2] + offset
            val length = data.size
            val result = CharArray(length)
            CipherLock.index = 0
            while (CipherLock.index < length) {
                val nextIndex = (CipherLock.index + 2) % 4
                val targetIndex = (CipherLock.index + 3) % 4
                // Each step multiplies a state slot by 32718 and adds a carry slot modulo 65535.
                // The quotient becomes the next carry, and the new state value is XORed with the
                // input character and the three key fields.
                CipherLock.current = ((state[CipherLock.index % 4].code * 32718 + carry[nextIndex].code) % 65535).toChar()
                carry[targetIndex] = ((state[targetIndex].code * 32718 + carry[nextIndex].code) / 65535).toChar()
                state[targetIndex] = CipherLock.current
                result[CipherLock.index] = (state[targetIndex].code.toLong() xor data[CipherLock.index].code.toLong()
                        xor cipherKeyLong xor cipherKeyInt.toLong() xor cipherKeyChar.code.toLong()).toInt().toChar()
                CipherLock.index++
            }
            return String(result)
        }
    }

    private fun publishNewState(state: State) {
        Logger.info(TAG, "publishNewManagerState => ${state.name}")
        stateSubject.onNext(state)
        // Subscribers get the terminal state before deactivate publishes NONE, so an observer
        // filtering with filterStates sees the outcome and not the reset.
        if(filterStates.contains(state)) deactivate()
    }
}
