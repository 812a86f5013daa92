/*
 * Builds the incoming-call screen's state and its one-time UI effects (navigation, call connected,
 * call ended, call missing) from three sources: the current call, the background incoming-call
 * state and the ringing flag. The init block sets up several pipelines. A debounced pipeline
 * closes the call-ended screen. A watcher waits for a background connection to finish and then
 * follows core call events for the remembered call. A one-time startup check routes the screen
 * when no background connection is under way. Further collectors report a missing call and pass
 * queued intents to an action handler. Every effect goes through effectFlow, which keeps no
 * replay, so an effect sent while nothing collects it is lost unless it goes through
 * submitUiEffectWhenCollected.
 */
package com.sysabex.bip.voip.call.incoming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.base.Optional
import com.huawei.wisesecurity.kfs.validation.constrains.validator.a_2
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.ViewModelActionHandler
import com.sysabex.bip.voip.BgIncomingCallManagerImpl
import com.sysabex.bip.voip.api.domain.managers.BgIncomingCallManager
import com.sysabex.bip.voip.api.domain.managers.P2PCallManager
import com.sysabex.bip.voip.api.domain.models.BgIncomingCallState
import com.sysabex.bip.voip.api.domain.utils.CallEndedDelay
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallStateFlags
import com.sysabex.bip.voip.call.CallStateFlows
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallEffect
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallIntent
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallUiState
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.voip.CoreProvider
import dagger.Lazy
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.linphone.core.Call

/**
 * Dependencies come as dagger Lazy and are only built on their first get(). Only the P2P and
 * background managers are kept as fields; the other two are used only while the object is being
 * constructed.
 */
class IncomingCallViewModel(
    currentCallProvider: Lazy<CurrentCallProvider>,
    callHelperWrapper: Lazy<CallHelperWrapper>,
    private val p2pCallManager: Lazy<P2PCallManager>,
    private val bgIncomingCallManager: Lazy<BgIncomingCallManager>,
) : ViewModel() {

    /**
     * With no buffer, each emit waits for the collector started in init, which hands intents to
     * ViewModelActionHandler.
     */
    val actionFlow = MutableSharedFlow<IncomingCallIntent>()

    private val effectFlow = MutableSharedFlow<IncomingCallEffect>()
    val uiEffects = effectFlow.asSharedFlow()
    /**
     * One buffer slot with DROP_OLDEST means tryEmit never fails, and a burst of end events
     * collapses into a single pending signal.
     */
    val closeCallEndedEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * combine emits only once every source has produced a value, and it recomputes on any change.
     * Eagerly starts collecting at construction, so state.value can be read in init. Until all
     * three sources have emitted, the value stays Initial.
     */
    val state: StateFlow<IncomingCallUiState> = combine(
        currentCallProvider.get().currentCall,
        bgIncomingCallManager.get().bgIncomingCallStateFlow.distinctUntilChanged().asFlow(),
        CoreProvider.getInstance().isRingingListener.distinctUntilChanged().asFlow()
    ) { call, bgIncomingCallState, isRinging ->
        if (p2pCallManager.get().isCallActive()) {
            // A P2P call takes priority: the video flags come from its conference room, and call
            // is left at the constructor default.
            val confRoom = p2pCallManager.get().confRoom
            // A null room or any call type other than exactly "video" gives false.
            val isVideoCall = Optional.fromNullable(confRoom).orNull()?.callType == "video"
            IncomingCallUiState(
                isVideoCall = isVideoCall,
                isRemoteVideoEnabled = isVideoCall,
                isRinging = isRinging,
            )
        } else {
            // isVideoCall is null when the background state is absent. Remote video falls back to
            // false when there is no call or no remote params.
            IncomingCallUiState(
                isVideoCall = bgIncomingCallState.orNull()?.isVideo,
                isRemoteVideoEnabled = call?.remoteParams?.isVideoEnabled ?: false,
                isRinging = isRinging,
                call = call
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, IncomingCallUiState.Initial)

    init {
        // The close runs once a CallEndedDelay.delay pause follows the last end signal. take(1)
        // stops this pipeline after its first action, so later end signals never close the screen
        // again.
        closeCallEndedEvents.debounce(CallEndedDelay.delay).take(1).onEach {
            AppLogger.info("IncomingCallViewModel", "handleCloseCallEndedEvent, callState:CallEnd or Error, close BipCall Ended screen")
            val isCallEndedShown = CallManager.isCallEndedShown
            val core = CoreProvider.getCore()
            // A new call still ringing inbound reopens the incoming screen; any other state
            // returns to the main screen.
            if (core?.currentCall?.state == Call.State.IncomingReceived) {
                submitUiEffect(IncomingCallEvent.ShowIncomingCall)
            } else {
                submitUiEffect(IncomingCallEvent.NavigateToBip)
            }
        }.launchIn(viewModelScope)

        // This is checked only at construction. If the manager is not CONNECTING at that moment,
        // background states are never observed here.
        if (bgIncomingCallManager.get().currentState == BgIncomingCallState.CONNECTING) {
            bgIncomingCallManager.get().observeStates(BgIncomingCallManagerImpl.observedStates)
                .asFlow().onEach { bgIncomingCallState ->
                    AppLogger.debug("IncomingCallViewModel", "Incoming call activity receives: ${bgIncomingCallState.name}")
                    // CONNECTED starts following the core's call events and reports CallConnected.
                    // Any other observed state leaves the screen.
                    when (bgIncomingCallState) {
                        BgIncomingCallState.CONNECTED -> {
                            val core = CoreProvider.getCore()
                            if (core != null) {
                                // This is a snapshot taken when CONNECTED arrives, and the
                                // collector below never rereads state. It is null if the combined
                                // state has no call yet.
                                val currentCall = state.value.call
                                CallStateFlows.callStateEvents(core).onEach { event ->
                                    val call = event.call
                                    val errorInfo = call.errorInfo
                                    val state = event.state
                                    AppLogger.info(
                                        "IncomingCallViewModel",
                                        """callState=>state: $state,
                           |message: ${event.message},
                           |call errorInfoReason: ${(errorInfo.reason)},
                           |call errorInfoWarning: ${(errorInfo.warnings)},
                           |call errorInfoPhrase: ${errorInfo.phrase},
                           |call errorInfoProtocol: ${(errorInfo.protocol)}
                        """.trimMargin()
                                    )
                                    // Events for a different call, such as a second incoming one,
                                    // are ignored so they cannot end this screen.
                                    if (currentCall != null && !CallAddressUtil.isSameCallAddress(call, currentCall)) {
                                        AppLogger.info("IncomingCallViewModel", "isCurrentCallEqualCallRemoteAddresses, callState another call: ${call.remoteAddress}, currentCall: ${currentCall.remoteAddress}, return...")
                                        return@onEach
                                    }
                                    if (currentCall != null) {
                                        // End or Error shows the ended screen, then signals the
                                        // debounced close pipeline set up above.
                                        if (state == Call.State.End || state == Call.State.Error) {
                                            AppLogger.info("IncomingCallViewModel", "handleCoreUpdatesCallStates, callState:CallEnd or Error, show BipCall Ended screen")
                                            submitUiEffect(IncomingCallEvent.ShowCallEnded)

                                            val isCallEndedShown = CallManager.isCallEndedShown
                                            closeCallEndedEvents.tryEmit(Unit)
                                        }
                                        // When media starts flowing, the stored speaker preference
                                        // is reapplied to the audio manager.
                                        if (state == Call.State.StreamsRunning) {
                                            CoreProvider.getInstance().audioManager?.setSpeakerphoneOn(
                                                CoreProvider.getInstance().isSpeakerOn
                                            )
                                        } else if (state == Call.State.Connected) {
                                            // On Connected, the global hold flag is set from the
                                            // call's remote params.
                                            CallStateFlags.isHold = e.S("hold", call.remoteParams)
                                            e.S("dtmf", call.remoteParams)
                                            e.O(call.remoteParams)
                                        }
                                    } else if (!CallManager.isInCall() && bgIncomingCallManager.get().currentState != BgIncomingCallState.CONNECTING) {
                                        AppLogger.info("IncomingCallViewModel", "handleCoreUpdatesStuckOnCallScreen, callState user is not in call, currentCall is null, finish")
                                        submitUiEffect(IncomingCallEvent.NavigateToBip)
                                    } else {
                                        AppLogger.info("IncomingCallViewModel", "handleCoreUpdatesStuckOnCallScreen, callState user is in call but currentCall is null, return")
                                    }
                                }.launchIn(viewModelScope)
                            }

                            submitUiEffect(IncomingCallEvent.CallConnected)
                        }

                        else -> {
                            submitUiEffect(IncomingCallEvent.NavigateToBip)
                        }
                    }
                }.launchIn(viewModelScope)
        }

        val core = CoreProvider.getCore()
        // Startup routing runs only when no background connection is in progress, because the
        // CONNECTING case is handled by the watcher above.
        if (bgIncomingCallManager.get().currentState != BgIncomingCallState.CONNECTING) {
            AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState IncomingReceived call is null")
            AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState setCallInBackground false")
            if (CallManager.isInCall()) {
                AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState checkCallStateNavigate")
                // If the core is null, no navigation happens.
                core?.let { callHelperWrapper.get().navigate(core.currentCall, core.currentCall?.state, false) }
            } else {
                AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState user is not in call")
                // A non-null a_2.d_3 selects the call-ended-reason screen instead of the main
                // screen.
                if (a_2.d_3 != null) {
                    AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState show CallEndedShowReasonActivity")
                    // This uses the waiting variant because at construction the UI may not be
                    // collecting uiEffects yet.
                    submitUiEffectWhenCollected(IncomingCallEvent.ShowCallEndedReason)
                } else {
                    AppLogger.info("IncomingCallViewModel", "onCheckAndUpdateCallState show BiPActivity")
                    submitUiEffectWhenCollected(IncomingCallEvent.NavigateToBip)
                }
            }
        }

        viewModelScope.launch {
            // A StateFlow gives each new collector its current value first, so the null-call check
            // also runs on the value present when this coroutine starts, and then again on every
            // later update.
            state.collect {
                if (it.call == null) {
                    submitUiEffect(IncomingCallEvent.CallMissing)
                }
            }
        }

        viewModelScope.launch {
            actionFlow.collect(ViewModelActionHandler(this@IncomingCallViewModel, 19))
        }
    }


    /**
     * This launches so callers never suspend. Because effectFlow has no replay or buffer, an
     * effect sent with no subscriber is dropped.
     */
    fun submitUiEffect(effect: IncomingCallEffect) {
        viewModelScope.launch {
            effectFlow.emit(effect)
        }
    }

    private fun submitUiEffectWhenCollected(effect: IncomingCallEffect) {
        viewModelScope.launch {
            // Suspends until at least one collector subscribes, so the effect survives a UI that
            // subscribes after construction.
            effectFlow.subscriptionCount.first { it > 0 }
            effectFlow.emit(effect)
        }
    }

    /**
     * This is a non-suspending entry point; the launch waits for the intent collector to accept
     * the action.
     */
    fun submitAction(action: IncomingCallIntent) {
        viewModelScope.launch {
            actionFlow.emit(action)
        }
    }

}
