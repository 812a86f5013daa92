/*
 * Drives the in-call screen. On construction it registers itself as a listener on the voip core,
 * sets the initial call type, and starts collectors in viewModelScope. These feed call states,
 * audio source, bluetooth availability and video eligibility into the UI state and controls kept
 * by BaseCallViewModel. One-shot screen effects go out through a shared flow that the UI collects.
 * refreshCallState reads and rewrites the global CallManager video request flags, and it runs
 * again whenever outgoing-call states or received call actions arrive. onCleared undoes the setup:
 * it releases the wake lock, clears the shared call state, turns off proximity sensing and
 * unregisters the listener.
 */
package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.LinphoneInCallHealth
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.net.ConnectedStatus
import com.sysabex.bip.net.RestrictedConnectionType
import com.sysabex.bip.voip.CallReceivedActionState
import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.api.domain.models.CallType
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallStateChecks
import com.sysabex.bip.voip.call.CallUiStateHolder
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.helper.AudioCallHelper
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.call.helper.CallRegisterHelper
import com.sysabex.bip.voip.call.quality.QualityManager
import com.sysabex.bip.voip.call.quality.QualityProfile
import com.sysabex.bip.voip.call.service.BackToImCallFeatureHelper
import com.sysabex.bip.voip.headset.HeadsetState
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.bip.voip.managers.TabletManager
import com.sysabex.bip.voip.managers.base.VoipManager
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.WakeLockWrapper
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.entities.sql.MessageType
import com.sysabex.voip.CallEndReasons
import com.sysabex.voip.CallListener
import com.sysabex.voip.CoreProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.linphone.core.Call
import org.linphone.core.CallParams
import com.sysabex.bip.voip.call.CallStateFlows
import com.sysabex.bip.voip.call.CallStateEvent
import com.sysabex.bip.voip.call.CallStateUtils

/**
 * ViewModel for the in-call screen: observes the call state, exposes UI effects
 * and handles user actions.
 */
class InCallViewModel(
    audioCallHelper: AudioCallHelper,
    fgOutgoingCallManager: FgOutgoingCallManager,
    resourcesResolver: ResourcesResolver,
    dispatchers: AppDispatchers,
    callHelperWrapper: CallHelperWrapper,
    callStateManager: CallStateManager,
    audioStateManager: AudioStateManager,
    voipManager: VoipManager,
    private val backToImCallFeatureHelper: BackToImCallFeatureHelper,
    private val wakeLockWrapper: WakeLockWrapper,
    private val callRegisterHelper: CallRegisterHelper,
    internal val currentCallProvider: CurrentCallProvider,
    internal val callManager: CallManager,
    router: CallUiStateHolder,
    private val qualityManager: QualityManager,
    private val bluetoothManager: dagger.Lazy<BluetoothAudioManager?>,
    private val callContactInfo: dagger.Lazy<CallContactInfo?>,
    private val bipHealthAnalytics: dagger.Lazy<HealthAnalytics?>
) : BaseCallViewModel(
    fgOutgoingCallManager,
    audioCallHelper,
    dispatchers,
    callHelperWrapper,
    callStateManager,
    resourcesResolver,
    audioStateManager,
    voipManager
), CallListener {

    /**
     * Compared with CallEndReasons.REMOTE_GSM.code in showRemoteGsmCallTerminated; any other
     * value, the default included, selects the message for a remote outgoing GSM call.
     */
    var callEndReason: Int = 0

    var stateJob: Job? = null

    /**
     * Set back to false when the video eligibility flow in startCallListening completes.
     */
    var isCallActive = false
    /**
     * While true, startCallListening reports video as disabled even when the call could carry it.
     */
    var isRinging = false

    /**
     * Has no replay and no buffer, so an effect emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val eventFlow = MutableSharedFlow<CallUiEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * A one-slot buffer that drops the oldest value, so tryEmit always succeeds and a newer
     * duration replaces one the collector has not yet taken.
     */
    val callEndedScreenTimer = MutableSharedFlow<Long>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * startCallListening passes eligibility changes through only while this is true.
     */
    var initialized = true
        private set

    init {
        AppLogger.log(TAG, ":: init")
        initCallType()

        voipCore.register(this)

        initReceiver()

        // Outgoing-manager states are followed only if, when the screen is created, an outgoing
        // call is still connecting or waiting for its connecting UI.
        if (fgOutgoingCallManager.state == FgOutgoingCallManager.State.CONNECTING
            || fgOutgoingCallManager.state == FgOutgoingCallManager.State.CHECKING_FOR_CALL_CONNECTING_UI
        ) {
            observeOutgoingCallManager()
        }

        initControls()

        observeForbiddenCall()

        observeAudioStateManagerSourceType()

        observeBluetoothHeadsetAvailability()

        setupCallEndedFlowCollector()

        startCallListening()

        // The engine's call states reach the screen's handlers while the view model lives.
        CoreProvider.getCore()?.let { core ->
            CallStateFlows.callStateEvents(core)
                .onStart {
                    startCallListeningState()
                    // A screen opened on a call that already runs (answered, held) starts from the call's state.
                    currentCall?.takeIf { CallStateUtils.isActive(it.state) }?.let { emit(CallStateEvent(it, it.state, null)) }
                }
                .onEach { event ->
                    updateState(callStateUiUpdate(CallManager.getMediaDirection(), event.state, event.call))
                    // The UI state is updated from the event and the current media direction
                    // before the screen-specific handler sees the event.
                    handleCallStateEvent(event)
                }
                .onCompletion { onCallStateCompleted() }
                .catch { onCallStateFailed(it) }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Prefers the call type of a pending outgoing call. Otherwise it maps the core's current call,
     * or the call held in shared state, through CallAddressUtil using the call's direction.
     */
    private fun initCallType() {
        // Falls back to the current linphone call when no outgoing call is pending
        val eventTypeValue = fgOutgoingCallManager.getCurrentCall()?.bipCall?.callType
            ?: (CoreProvider.getCore()?.currentCall
                ?: callStateManager.state.value.call)?.let {
                CallAddressUtil.getCallType(it, it.dir)
            }

        // When no call is found at all, the state keeps its existing call type.
        eventTypeValue?.let {
            // Video maps to VIDEO_CALL, the three GSM and out-call kinds map to NETWORK_CALL, a
            // plain call maps to AUDIO_CALL, and any other value maps to INIT.
            val callType = when (it) {
                MessageType.BIP_VIDEO_CALL.value -> CallType.VIDEO_CALL
                MessageType.GSM_CALL.value -> CallType.NETWORK_CALL
                MessageType.NETWORK_TO_APP_CALL.value -> CallType.NETWORK_CALL
                MessageType.BIP_OUT_CALL.value -> CallType.NETWORK_CALL
                MessageType.CALL.value -> CallType.AUDIO_CALL
                else -> CallType.INIT
            }
            AppLogger.log(TAG, "Initial call type: callType($callType)")
            updateState { state -> state.copy(callType = callType) }
        }
    }

    /**
     * The content of each action is ignored; every action just re-evaluates whether video can be
     * offered.
     */
    private fun initReceiver() {
        viewModelScope.launch {
            callRegisterHelper.actions.collect {
                handleCallReceiverAction()
            }
        }
    }

    private fun observeOutgoingCallManager() {
        fgOutgoingCallManager.observeStates(FgOutgoingCallManager.OBSERVED_STATES)
            .asFlow()
            .onEach { refreshCallState() }
            .launchIn(viewModelScope)
    }

    private fun initControls() {
        updateControls { it.copy(isVideoEnabled = isVideoEnabled()) }
    }

    /**
     * Any CallReceivedActionState posted on RxBus reruns refreshCallState on the main flow of this
     * view model.
     */
    private fun observeForbiddenCall() {
        RxBus.get(CallReceivedActionState::class.java)
            .compose(o.SchedulersProvider.applySchedulers())
            .asFlow()
            .onEach { refreshCallState() }
            .launchIn(viewModelScope)
    }

    /**
     * As a state flow it emits the current source as soon as collection starts, so the controls
     * begin with the active route and then follow each change.
     */
    private fun observeAudioStateManagerSourceType() {
        audioStateManager.audioSourceTypeFlow.asStateFlow()
            .onEach { sourceType -> updateControls { it.copy(audioSourceType = sourceType) } }
            .flowOn(dispatchers.default)
            .launchIn(viewModelScope)
    }

    /**
     * If the lazy bluetooth manager yields null, nothing is collected and isBluetoothAvailable
     * keeps whatever value the controls already had.
     */
    private fun observeBluetoothHeadsetAvailability() {
        viewModelScope.launch {
            bluetoothManager.get()?.headsetAvailability?.collect { available ->
                updateControls { it.copy(isBluetoothAvailable = available) }
            }
        }
    }

    /**
     * collectLatest cancels a running delay when a new value arrives. For example,
     * showCallEndedScreen(3000) followed within three seconds by cancelCallEndedScreenShow()
     * cancels the wait, and the 0 that follows shows nothing.
     */
    private fun setupCallEndedFlowCollector() {
        viewModelScope.launch {
            // A new value restarts the countdown; 0 cancels a pending call ended screen
            callEndedScreenTimer.collectLatest { duration ->
                if (duration > 0L) {
                    delay(duration)
                    submitInCallScreenUiEffect(InCallUiEffect.CALL_ENDED)
                }
            }
        }
    }

    /**
     * Call states are reduced to video eligibility and de-duplicated before the ringing mask is
     * applied. As a result, a change in isRinging alone produces no new emission. Errors are
     * logged and end the flow. All of this upstream work, including updateControls, runs on the io
     * dispatcher.
     */
    private fun startCallListening() {
        voipManager.stateHolder.callStates.asFlow()
            .onStart { AppLogger.log(TAG, "startCallListening") }
            .map { state -> isVideoEnabled(state) }
            .distinctUntilChanged()
            .filter { initialized }
            .map { enabled -> enabled && !isRinging }
            .onEach { enabled -> updateControls { it.copy(isVideoEnabled = enabled) } }
            .catch { e -> AppLogger.log(TAG, "startCallListening error: ${e.message}") }
            .onCompletion { isCallActive = false }
            .flowOn(dispatchers.io)
            .launchIn(viewModelScope)
    }

    /**
     * Switches the screen only when the type actually changes. Previous AUDIO_CALL with video
     * gives VIDEO_CALL plus SHOW_VIDEO. Previous VIDEO_CALL without video gives AUDIO_CALL plus
     * SHOW_AUDIO. A NETWORK_CALL without video changes nothing.
     */
    private fun triggerFragmentCallEvent(isVideo: Boolean) {
        val previousType = callStateManager.state.value.callType

        if (isVideo && previousType != CallType.VIDEO_CALL) {
            updateState { it.copy(callType = CallType.VIDEO_CALL) }
            submitInCallScreenUiEffect(InCallUiEffect.SHOW_VIDEO)
            AppLogger.log(TAG, "showVideoCallFragment")
        } else if (!isVideo && previousType == CallType.VIDEO_CALL) {
            updateState { it.copy(callType = CallType.AUDIO_CALL) }
            submitInCallScreenUiEffect(InCallUiEffect.SHOW_AUDIO)
            AppLogger.log(TAG, "showAudioCallFragment")
        }
    }

    override fun onCleared() {
        super.onCleared()

        wakeLockWrapper.release()

        AppLogger.log(TAG, ":: onCleared")

        callStateManager.clearState()

        // Proximity sensing is turned off only while a linphone core exists.
        if (CoreProvider.getCore() != null) {
            AppLogger.log(
                TAG,
                "onCleared enableSensing false"
            )
            enableProximitySensing(false)
        }
        fgOutgoingCallManager.deactivate()
        voipCore.removeListener(this)
    }

    /**
     * Acts on the global CallManager.videoReqState. USER, HOLD, NO_VIDEO_REQ and
     * VIDEO_TURNED_OFF_DUE_TO_QUALITY each produce a screen effect; any other state only updates
     * the request state in the UI.
     */
    fun refreshCallState() {
        AppLogger.log(TAG, "refreshCallState, videoReqState: ${CallManager.videoReqState}")
        val videoReqState = CallManager.videoReqState
        updateCallVideoRequestState(videoReqState)
        when (CallManager.videoReqState) {
            VideoReqState.USER -> {
                submitInCallScreenUiEffect(InCallUiEffect.VIDEO_REQUEST)
                val currentCall = CoreProvider.getCore()?.currentCall
                val params: CallParams? = currentCall?.params
                // The request timer starts only when a current call exists and its params show
                // video still off; with no call or no params, only the request effect is shown.
                if (params != null && !params.isVideoEnabled) {
                    voipCore.startVideoRequestTimer()
                    submitInCallScreenUiEffect(InCallUiEffect.VIDEO_TIMER)
                }
            }

            VideoReqState.HOLD -> {
                submitInCallScreenUiEffect(InCallUiEffect.NONE)
            }

            // Routes audio to the earpiece where appropriate. When remote video was turned off for
            // quality and the profile is VIDEO_ENABLED_CODEC_P1, the global state moves to
            // VIDEO_TURNED_OFF_BY_REMOTE_DUE_TO_QUALITY.
            VideoReqState.NO_VIDEO_REQ -> {
                submitInCallScreenUiEffect(InCallUiEffect.NONE)
                changeAudioRouteIfNotBluetoothOrHeadsetOrSysaBexTablet()
                if (CallManager.remoteVideoTurnedOffDueToQuality) {
                    if (qualityManager.getProfile() == QualityProfile.VIDEO_ENABLED_CODEC_P1) {
                        CallManager.videoReqState =
                            VideoReqState.VIDEO_TURNED_OFF_BY_REMOTE_DUE_TO_QUALITY
                    }
                } else {
                    CallManager.videoReqState = VideoReqState.NO_VIDEO_REQ
                }
            }

            // Falls back to the audio screen, clears the one-shot videoTurnedOffDueToQuality and
            // remoteAppCallConnecting flags, and leaves the request state at its current value.
            VideoReqState.VIDEO_TURNED_OFF_DUE_TO_QUALITY -> {
                submitInCallScreenUiEffect(InCallUiEffect.NONE)
                AppLogger.log(TAG, "configureCall")
                val currentCall = CoreProvider.getCore()?.currentCall
                AppLogger.log(TAG, "refreshCallState, call=$currentCall")
                triggerFragmentCallEvent(isVideo = false)
                if (CallManager.videoTurnedOffDueToQuality) {
                    CallManager.videoTurnedOffDueToQuality = false
                    CallManager.videoReqState =
                        VideoReqState.VIDEO_TURNED_OFF_DUE_TO_QUALITY
                }
                if (CallManager.remoteAppCallConnecting) {
                    AppLogger.log(TAG, "refreshCallState, remoteAppCallConnecting")
                    CallManager.remoteAppCallConnecting = false
                }
            }

            else -> Unit
        }
    }

    /**
     * Forces the earpiece only when no bluetooth device and no wired headset are connected and the
     * device is not a Sysabex tablet; otherwise the current route is kept.
     */
    private fun changeAudioRouteIfNotBluetoothOrHeadsetOrSysaBexTablet() {
        AppLogger.log(TAG, "changeAudioRouteIfNotBluetoothOrHeadsetOrSysaBexTablet")
        if (!voipCore.isBluetoothConnected() && !HeadsetState.isConnected) {
            if (!TabletManager.getInstance().isSysabexTablet()) {
                audioStateManager.setAudioSourceType(AudioSourceType.EARPIECE)
            }
        }
    }

    /**
     * duration is in milliseconds. Only a positive value schedules CALL_ENDED; zero or a negative
     * value just cancels one already pending.
     */
    fun showCallEndedScreen(duration: Long) {
        AppLogger.log(TAG, "showCallEndedScreen($duration)")
        callEndedScreenTimer.tryEmit(duration)
    }

    /**
     * Each action runs in its own coroutine in viewModelScope, so callers need not suspend and the
     * actions are not queued behind one another.
     */
    fun submitAction(action: InCallAction) {
        viewModelScope.launch {
            handleAction(action)
        }
    }

    internal fun cancelCallEndedScreenShow() {
        callEndedScreenTimer.tryEmit(0L)
    }

    /**
     * The app name is inserted into whichever of the two GSM termination messages callEndReason
     * selects, and the message is delivered as a screen effect.
     */
    fun showRemoteGsmCallTerminated() {
        val appName = resourcesResolver.getString(R.string.app_name)
        val message = if (callEndReason == CallEndReasons.REMOTE_GSM.code) {
            resourcesResolver.getString(R.string.call_terminated_due_to_remote_gsm_call, appName)
        } else {
            resourcesResolver.getString(
                R.string.call_terminated_due_to_remote_outgoing_gsm_call,
                appName
            )
        }
        submitInCallScreenUiEffect(CallTerminatedMessage(message))
    }

    private fun handleCallReceiverAction() {
        updateControls { it.copy(isVideoEnabled = isVideoEnabled()) }
    }

    /**
     * Video needs an appropriate connection that is not a restricted connected type, plus a
     * running call state. With a null argument, the state is read from callStateManager. For
     * example, a restricted connection gives false even while the call is running.
     */
    fun isVideoEnabled(callState: Call.State? = null): Boolean {
        val isAppropriateInternet = callHelperWrapper.isAppropriateInternetConnection()
        // A connection of a restricted type is not enough for video
        val internetConnected = isAppropriateInternet &&
            callHelperWrapper.networkStatusProvider.get().networkState.status.let { status ->
                !(status is ConnectedStatus && status.connectionType is RestrictedConnectionType)
            }

        val state = callState ?: callStateManager.state.value.callState
        val stateRunning = CallStateChecks.isRunning(state)
        AppLogger.log(
            TAG,
            "isVideoEnabled, isAppropriateInternetConnection = $internetConnected, state.isRunning = $stateRunning "
        )

        return internetConnected && stateRunning
    }

    /** The call the screen was opened for. */
    internal val currentCall: Call? get() = currentCallProvider.call

    /**
     * Stores the call info in the UI state; no other field changes.
     */
    fun onCallInfo(callInfo: CallInfo) {
        updateState { it.copy(callInfo = callInfo) }
    }

    fun onCallStateCompleted() {
        AppLogger.log(TAG, "Call state flow completed")    }
    /**
     * Called after the call state flow has failed, so no further engine events reach the screen.
     * The health event is sent only when analytics is available, and CALL_FAILED is always
     * emitted.
     */
    fun onCallStateFailed(exception: Throwable) {
        // health event
        val event = LinphoneInCallHealth.ObservingLinphoneCallStateFailed(exception)
        bipHealthAnalytics.get()?.trackEvent(event)

        submitInCallScreenUiEffect(
            CallScreenEvent.CALL_FAILED
        )
    }

    /**
     * Emits from a new coroutine so that callers on any path can post an effect without
     * suspending.
     */
    fun submitInCallScreenUiEffect(effect: CallUiEvent) {
        viewModelScope.launch {
            eventFlow.emit(effect)
        }
    }

    /**
     * Reads the bluetooth device name at the moment the update is applied, not when this object is
     * created.
     */
    private inner class ActiveSourceUpdate(private val activeSourceType: AudioSourceType) :
        (CallUiState) -> CallUiState {
        override fun invoke(state: CallUiState): CallUiState {
        return state.copy(
                audioRoute = voipCore.bluetoothManager.bluetoothDeviceName(),
                activeAudioSource = activeSourceType
            )
        }
    }

    /**
     * Applies ActiveSourceUpdate from within viewModelScope.
     */
    private fun updateCallState(activeSourceType: AudioSourceType) {
        viewModelScope.launch {
            updateState(ActiveSourceUpdate(activeSourceType))
        }
    }

    /**
     * Fixed reducers that set only the call type, leaving every other field of the state
     * unchanged.
     */
    private object VideoCallUpdate : (CallUiState) -> CallUiState {
        override fun invoke(state: CallUiState): CallUiState = state.copy(callType = CallType.VIDEO_CALL)
    }

    private object AudioCallUpdate : (CallUiState) -> CallUiState {
        override fun invoke(state: CallUiState): CallUiState = state.copy(callType = CallType.AUDIO_CALL)
    }

    /**
     * Log tag used by every AppLogger call in this view model.
     */
    companion object {
        private const val TAG = "InCallViewModel"
    }
}
