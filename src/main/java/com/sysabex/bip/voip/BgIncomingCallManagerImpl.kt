package com.sysabex.bip.voip

import com.google.common.base.Optional
import com.sysabex.bip.voip.api.domain.managers.BgIncomingCallManager
import com.sysabex.bip.voip.api.domain.models.BgIncomingCall
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Keeps the background call and its state; the push side moves it on through [activate] and [moveTo]. */
class BgIncomingCallManagerImpl : BgIncomingCallManager {
    private val states = BehaviorSubject.createDefault(BgIncomingCallState.NONE)
    private val calls = BehaviorSubject.createDefault(Optional.absent<BgIncomingCall>())

    override val bgIncomingCallStateFlow: Observable<Optional<BgIncomingCall>> get() = calls
    override val currentState: BgIncomingCallState get() = states.value!!

    override fun observeStates(states: List<BgIncomingCallState>): Observable<BgIncomingCallState> =
        this.states.filter { it in states }

    /** The background call now, or null when there is none. */
    val bgIncomingCall: BgIncomingCall? get() = calls.value!!.orNull()

    /** The running wait for the call's incoming event after the registration (RegistrationStateHandler). */
    var incomingEventTimeoutDisposable: io.reactivex.disposables.Disposable? = null

    /** Moves the background call's state on (its timeout and registration steps set it). */
    fun setStateInternal(state: BgIncomingCallState) = states.onNext(state)

    companion object {
        /** The states the incoming call screen waits for while connecting. */
        @JvmField
        val observedStates = listOf(
            BgIncomingCallState.CONNECTED, BgIncomingCallState.REGISTER_FAILED, BgIncomingCallState.INCOMING_EVENT_TIMEOUT
        )

        @JvmStatic
        val instance: BgIncomingCallManagerImpl by lazy { BgIncomingCallManagerImpl() }
    }
}
