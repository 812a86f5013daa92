package com.sysabex.bip.voip.managers.base.helpers.gsm

import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.call.CallManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.linphone.core.Call
import javax.inject.Provider

/** Keeps the app call's audio route across a phone call: remembered before it, put back after it. */
class AudioStateForGsmInterruptionManager(
    val audioStateManager: Provider<AudioStateManager>,
    val callManager: Provider<CallManager>
) {
    /** The route when the app call began to pause (null while it runs). */
    var audioSourceBeforePause: AudioSourceType? = null
    /** The route when a phone call began to ring (null once it is answered). */
    var audioSourceBeforeGsm: AudioSourceType? = null

    private val subscriptions = CompositeDisposable()

    fun start(gsmCallStates: Observable<Int>, callStates: Observable<Call.State>) {
        subscriptions.add(gsmCallStates.subscribe(GsmCallStateAudioRouter(this), gsmStateErrorLogger))
        subscriptions.add(callStates.subscribe(CallStateAudioPauseHandler(this), gsmStateErrorLogger))
    }

    fun stop() = subscriptions.clear()

    fun routeAudio(audioSource: AudioSourceType) {
        audioStateManager.get().setAudioSourceType(audioSource)
    }
}
