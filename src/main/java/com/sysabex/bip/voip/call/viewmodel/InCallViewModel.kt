package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.event.LinphoneInCallHealth
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.api.domain.models.CallType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class InCallViewModel @Inject constructor() : BaseCallViewModel() {

    /**
     * No replay or buffer: an action emitted while nothing collects is dropped, and emit suspends
     * until every active collector has taken it.
     */
    private val callEndedFlow = MutableSharedFlow<InCallAction>()
    private val eventFlow = MutableSharedFlow<InCallUiEffect>()
    @Inject lateinit var bipHealthAnalytics: Provider<HealthAnalytics>
    private val TAG = "InCallViewModel"

    fun onCallInfo(callInfo: CallInfo) {
        updateState(copy = { it.copy(call = callInfo) })
    }

    fun onCallStateCompleted() {
        AppLogger.log(TAG, "Call state flow completed")    }
    fun onCallStateFailed(exception: Throwable) {
        // health event
        val event = LinphoneInCallHealth.ObservingLinphoneCallStateFailed(exception)
        // The Provider resolves the analytics instance only here, on the failure path.
        bipHealthAnalytics.get().trackEvent(event)

        submitInCallScreenUiEffect(
            CallScreenEvent.CALL_FAILED
        )
    }

    fun submitAction(action: InCallAction) {
        // Emitting inside viewModelScope keeps a slow collector from blocking the caller, and
        // pending emits are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            callEndedFlow.emit(action)
        }
    }

    fun submitInCallScreenUiEffect(effect: InCallUiEffect) {
        viewModelScope.launch {
            eventFlow.emit(effect)
        }
    }

    private inner class ActiveSourceUpdate(private val activeSourceType: AudioSourceType) :
        (CallUiState) -> CallUiState {
        /**
         * The Bluetooth device name is read when the update is applied, not when this object is
         * built.
         */
        override fun invoke(state: CallUiState): CallUiState {
        return state.copy(
                audioRoute = voipCore.bluetoothManager.bluetoothDeviceName(),
                activeAudioSource = activeSourceType
            )
        }
    }

    private fun updateCallState(activeSourceType: AudioSourceType) {
        viewModelScope.launch {
            updateState(ActiveSourceUpdate(activeSourceType))
        }
    }

    // Switches the screen state between video and audio call
    fun triggerFragmentCallEvent(isVideoCall: Boolean) {
        updateState(if (isVideoCall) VideoCallUpdate else AudioCallUpdate)
    }

    /**
     * Stateless, so one shared instance serves every switch to video.
     */
    private object VideoCallUpdate : (CallUiState) -> CallUiState {
        override fun invoke(state: CallUiState): CallUiState = state.copy(callType = CallType.VIDEO_CALL)
    }

    private object AudioCallUpdate : (CallUiState) -> CallUiState {
        override fun invoke(state: CallUiState): CallUiState = state.copy(callType = CallType.AUDIO_CALL)
    }
}
