/*
 * Drives the video call screen by turning call-state changes, remote camera notices, lifecycle
 * events and user actions into call-state updates, UI effects and calls into the VoIP core. The
 * init block starts four collectors in viewModelScope, so they run until the view model is
 * cleared: outgoing-call changes re-run onVideoResume, call-state changes run per-state side
 * effects, call info changes adjust the video direction, and a debounced foreground flag drives
 * the call timer. The screen sends its actions through dispatch, which records user activity and
 * then hands each action to handleAction. tryToShowSnapshot, hideSnapshot and
 * onSnapshotVisibilityChanged all gate snapshot changes through isSnapshotVisibilityChangeAllowed,
 * which reads the current state. Much of the shared state lives in static CallManager flags, such
 * as the hold and pending-pause flags, which this class both reads and writes.
 */
package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.isConnecting
import com.sysabex.bip.voip.call.isHeld
import com.sysabex.bip.voip.call.isReceiving
import com.sysabex.bip.voip.call.isSending
import com.sysabex.bip.voip.call.helper.AudioCallHelper
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.call.helper.NativeWindowHelper
import com.sysabex.bip.voip.call.helper.NativeWindowHelperImpl
import com.sysabex.bip.voip.call.service.BackToImCallFeatureHelper
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager
import com.sysabex.bip.voip.managers.base.VoipManager
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.voip.CallInfoHolder
import com.sysabex.voip.CallInfoState
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import org.linphone.core.Call
import org.linphone.core.MediaDirection
import org.linphone.core.Reason

/**
 * Video variant of BaseCallViewModel. It passes the shared managers up to the base class and keeps
 * only the back-to-IM helper, the call manager and the native window helper for its own use.
 */
class VideoCallViewModel constructor(
    fgOutgoingCallManager: FgOutgoingCallManager,
    audioCallHelper: AudioCallHelper,
    callHelperWrapper: CallHelperWrapper,
    callStateManager: CallStateManager,
    resourcesResolver: ResourcesResolver,
    dispatchers: AppDispatchers,
    audioStateManager: AudioStateManager,
    voipManager: VoipManager,
    private val backToImCallFeatureHelper: BackToImCallFeatureHelper,
    private val callManager: CallManager,
    private val nativeWindowHelper: NativeWindowHelper,
) : BaseCallViewModel(
    fgOutgoingCallManager = fgOutgoingCallManager,
    audioCallHelper = audioCallHelper,
    dispatchers = dispatchers,
    callHelperWrapper = callHelperWrapper,
    callStateManager = callStateManager,
    resourcesResolver = resourcesResolver,
    audioStateManager = audioStateManager,
    voipManager = voipManager,
    ) {

    /**
     *  This SharedFlow is used for notifying remote side for gb fg state
     */
    private val gbFgStateFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Uses replay = 1, so a collector that subscribes after Connected or ViewCreatedEffect still
     * receives the last hide signal.
     */
    private val hideControlsFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of the hide signal for the screen. It carries no value and only marks the
     * moment to hide the controls.
     */
    val hideControlsState = hideControlsFlow.asSharedFlow()

    init {
        // Seeds the camera toggle and video direction from the static CallManager values, so a
        // view model recreated mid-call starts from the call's real state instead of defaults.
        updateState { it.copy(
            controls = it.controls.copy(isCameraEnabled = CallManager.isCameraEnabled),
            videoDirection = CallManager.getMediaDirection()
        ) }
        // Every distinct outgoing-call state value re-runs onVideoResume. This refreshes call
        // video, snapshot visibility and any pending foreground notice.
        FgOutgoingCallManager
            .outgoingCallState
            .asFlow()
            .distinctUntilChanged()
            .onEach {
                onVideoResume()
            }
            .launchIn(viewModelScope)
        // Pairs the state with the call object, so the same state on a new call still passes
        // distinctUntilChanged.
        callStateManager.state
            .map { state -> Pair(state.callState, state.call) }
            .distinctUntilChanged()
            .onEach { (newState, call) ->
                AppLogger.logw(TAG) { "observeCallState: $newState" }
                // side effectları buradan çalıştırıyoruz.
                when (newState) {
                    // Streams are flowing again, so the hold flag is cleared and audio and video
                    // are re-applied using the current mute state. The snapshot then follows the
                    // remote camera: it is shown when the remote camera is off and hidden
                    // otherwise.
                    Call.State.StreamsRunning -> {
                        CallManager.isCallOnHold = false
                        val currentState = callStateManager.state.value
                        setupVideoAudioState(currentState.isMuted, CallManager.getMediaDirection())
                        if (CallManager.isRemoteCameraDisabled) {
                            tryToShowSnapshot()
                        } else {
                            hideSnapshot()
                        }
                    }

                    // Local hold. The hold flag is set so that onVideoResume will later keep the
                    // snapshot shown.
                    Call.State.Paused -> {
                        CallManager.isCallOnHold = true
                        tryToShowSnapshot(poq = true)
                    }

                    // Treated the same as a local pause: the hold flag is set and a snapshot is
                    // attempted.
                    Call.State.PausedByRemote -> {
                        CallManager.isCallOnHold = true
                        tryToShowSnapshot(poq = true)
                    }

                    // Emits on a new coroutine because emit suspends and this onEach branch only
                    // schedules the hide signal.
                    Call.State.Connected -> viewModelScope.launch { hideControlsFlow.emit(Unit) }

                    // VIDEO_STOPPED is always sent. The error screen is skipped only for Busy and
                    // NotAnswered. When call is null both comparisons are true, so the error is
                    // shown.
                    Call.State.Error -> {
                        submitUiEffect(VideoToggleEffect.VIDEO_STOPPED)
                        if (call?.errorInfo?.reason != Reason.Busy && call?.errorInfo?.reason != Reason.NotAnswered) submitUiEffect(
                            CallEffects.SHOW_CALL_ERROR
                        )
                    }

                    // End and Released both only stop the video view. The remaining cleanup is
                    // done by CallEndedEffect.
                    Call.State.End, Call.State.Released -> {
                        submitUiEffect(VideoToggleEffect.VIDEO_STOPPED)
                    }

                    // Resuming hides the snapshot before streams restart.
                    Call.State.Resuming -> hideSnapshot()
                    else -> Unit
                }
                // Runs after every state branch: the spinner is shown while the call is held or
                // connecting and cleared for every other state.
                updateControls { it.copy(isLoading = newState.isHeld() || newState.isConnecting()) }
            }.launchIn(viewModelScope)
        // Reacts to the remote party's camera and microphone notices. A null isCameraDisabled
        // means only the mute state changed.
        callManager.callInfoStateSubject
            .distinctUntilChanged()
            .asFlow()
            .onStart {
                // Seeds the flow with the current call's audio direction, so the mute state is
                // applied before any notice arrives. If there is no call or no audio direction,
                // nothing is emitted.
                val currentAudioDirection =
                    callStateManager.state.value.call?.currentParams?.audioDirection
            if (currentAudioDirection != null) {
                // Only muted is set here. A direction that is not sending audio counts as muted.
                emit(CallInfoState().apply {
                    muted = !currentAudioDirection.isSending
                })
            }}
            .distinctUntilChanged()
            .onEach { callInfoState ->
                if (callInfoState.isCameraDisabled == null) {
                    // only mute-unmute state of microphone is changed
                    AppLogger.logw(TAG) { "onCallInfoStateChanged(): setupVideoAudioState" }
                    // A null muted in the notice falls back to the mute state already stored.
                    setupVideoAudioState(
                        callInfoState.muted ?: callStateManager.state.value.isMuted,
                        CallManager.getMediaDirection()
                    )
                } else {
                    // Maps the remote camera notice onto the local direction. For example,
                    // SendRecv with the remote camera off becomes SendOnly, RecvOnly with it off
                    // becomes Inactive, and SendOnly with it back on becomes SendRecv. Every other
                    // combination keeps the current direction.
                    val currentVideoDirection = callStateManager.state.value.videoDirection
                    val cameraDisabled = callInfoState.isCameraDisabled ?: return@onEach
                    // Stored statically so the StreamsRunning branch can later decide whether to
                    // show the snapshot.
                    CallManager.isRemoteCameraDisabled = cameraDisabled
                    val newVideoDirection = when {
                        cameraDisabled && currentVideoDirection == MediaDirection.SendRecv -> MediaDirection.SendOnly
                        cameraDisabled && currentVideoDirection == MediaDirection.RecvOnly -> MediaDirection.Inactive
                        !cameraDisabled && currentVideoDirection == MediaDirection.SendOnly -> MediaDirection.SendRecv
                        else -> currentVideoDirection
                    }
                    AppLogger.logw(TAG) {
                        "onCallInfoStateChanged(): change video direction; current direction = " +
                            "$currentVideoDirection; new direction = $newVideoDirection"
                    }
                    // The effect is submitted before the state update, so the UI reacts to the new
                    // direction while the stored state still holds the old one.
                    submitUiEffect(VideoDirectionChangedEffect(newVideoDirection))
                    updateState { it.copy(videoDirection = newVideoDirection) }
                    // With no video flowing either way, the call is re-negotiated with new params.
                    // isVideoEnabled ends up false because the direction is Inactive. If the core
                    // or the call is missing, no update is made.
                    if (newVideoDirection == MediaDirection.Inactive) {
                        val call = callStateManager.state.value.call
                        call?.update(
                            CoreProvider.getCore()?.createCallParams(call)?.apply {
                                videoDirection = newVideoDirection
                                isVideoEnabled = newVideoDirection != MediaDirection.Invalid
                                    && newVideoDirection != MediaDirection.Inactive
                            }
                        )
                    } else {
                        // Passes null as the third argument, as the StreamsRunning path does by
                        // omitting it. The snapshot is then shown when the remote camera is off.
                        setupVideoAudioState(
                            callInfoState.muted ?: callStateManager.state.value.isMuted,
                            newVideoDirection,
                            null
                        )
                        onSnapshotVisibilityChanged(null, cameraDisabled)
                    }
                }
            }.launchIn(viewModelScope)
        // Bursts of foreground and background changes within 500 ms collapse to the last value.
        // Only that value reaches the call timer, where true means the app is in the foreground.
        gbFgStateFlow
            .debounce(500)
            .onEach {
                CallManager.setTimerActive(it)
            }.launchIn(viewModelScope)

        // Reads the active camera once at creation, in addition to the sync done on
        // ViewCreatedEffect.
        syncCameraSelectedStatus()
    }

    /**
     * Marks the resume as received before the check, so a later
     * onSnapshotVisibilityChanged(visible) that reads the flag returns early.
     */
    fun hideSnapshot() {
        AppLogger.logw(TAG) { "hideSnapshot" }
        updateState { it.copy(isResumeReceived = true) }
        val snapshotAllowed: Boolean = isSnapshotVisibilityChangeAllowed()

        // When the check reports true, the snapshot is left as it is.
        if (snapshotAllowed) return

        updateState { it.copy(showSnapshot = false) }
    }

    /**
     * The argument is passed unchanged to setupVideoAudioState; callers pass true for Paused and
     * PausedByRemote, false or null elsewhere.
     */
    fun tryToShowSnapshot(poq: Boolean? = null) {
        AppLogger.logw(TAG) { "tryToShowSnapshot, pausedForGsmCall = $poq" }
        val currentState = callStateManager.state.value
        // Audio and video are re-applied with the stored direction before the visibility decision.
        setupVideoAudioState(currentState.isMuted, currentState.videoDirection, poq)
        val snapshotAllowed: Boolean = isSnapshotVisibilityChangeAllowed()

        if (snapshotAllowed) return

        updateState { it.copy(showSnapshot = true) }
    }

    override fun handleAction(action: CallAction) {
        when (action) {
            // Flips only the sending half of the video direction and keeps the receiving half. For
            // example, a direction that sends and receives becomes RecvOnly, one that only
            // receives becomes SendRecv, and one that only sends becomes Inactive.
            VideoLifecycleEvent.TOGGLE_VIDEO -> {
                super.showWebVoiceVideoAlert()
                // Read only for the log below. The new direction comes from the stored state, not
                // from the core.
                val cameraEnabled: Boolean = BaseCallViewModel.getVoipCore().isCameraEnabled
                val currentCall: Call? = callStateManager.state.value.call
                // With no current call, the action does nothing beyond the alert.
                currentCall?.let { cCall ->
                    AppLogger.logw(TAG) { "change video input status, now camera is enabled ($cameraEnabled)" +
                        ", video dir (${cCall.currentParams.videoDirection})" }
                    val currentVideoDirection: MediaDirection = callStateManager.state.value.videoDirection
                    val isSendingVideo: Boolean = currentVideoDirection.isSending
                    val newVideoDirection = when {
                        isSendingVideo -> when {
                            currentVideoDirection.isReceiving -> MediaDirection.RecvOnly
                            else -> MediaDirection.Inactive
                        }
                        else -> when {
                            currentVideoDirection.isReceiving -> MediaDirection.SendRecv
                            else -> MediaDirection.SendOnly
                        }
                    }

                    AppLogger.logw(TAG) { "changing video directions from ${callStateManager.state.value.videoDirection} to $newVideoDirection" }
                    // The static flag and the stored controls are both set, so the init block of a
                    // recreated view model restores the same toggle.
                    CallManager.isCameraEnabled = newVideoDirection.isSending
                    updateState { it.copy(
                        controls = it.controls.copy(isCameraEnabled = newVideoDirection.isSending),
                        videoDirection = newVideoDirection
                    ) }
                    submitUiEffect(VideoDirectionChangedEffect(newVideoDirection))
                    val callInfoHolder = CallInfoHolder.getInstance()

                    // Two notices are published: the first carries only the version flag, the
                    // second also carries the camera state that the remote side shows or hides its
                    // snapshot from.
                    callInfoHolder.publish(CallInfoState().apply {
                        newVersionAvailable = true
                    })

                    callInfoHolder.publish(CallInfoState().apply {
                        isCameraDisabled = !(newVideoDirection.isSending)
                        newVersionAvailable = true
                    })

                }
            }

            // The camera switch is disabled before hangUp so it cannot be pressed while the call
            // ends.
            VideoLifecycleEvent.HANG_UP -> {
                AppLogger.logw(TAG) { "onHangUpButtonClicked" }
                updateControls { it.copy(isSwitchCameraEnabled = false) }
                hangUp()
            }

            // Does nothing when there is no core or no current call.
            VideoLifecycleEvent.SWITCH_CAMERA -> {
                AppLogger.logw(TAG) { "switchCameraDevice" }
                val core = CoreProvider.getCore()
                core?.currentCall?.let { call ->
                    call.update(null)
                    val currentDevice = core.videoDevice
                    AppLogger.logw(TAG) { "Current camera device is $currentDevice" }
                    // Picks the first device that is not the current one and not a static-image
                    // source. If none exists, the device is not changed and the name becomes
                    // empty.
                    val newDevice = core.videoDevicesList.firstOrNull { it != currentDevice && !it.contains("StaticImage") }
                        ?.also { core.videoDevice = it } ?: ""
                    AppLogger.logw(TAG) { "New camera device will be $newDevice" }

                    // An empty name counts as not front. The stored flag is the negation of
                    // whether the new device name contains Front, the same convention
                    // syncCameraSelectedStatus uses.
                    val isFrontCameraSelected = newDevice.contains("Front")
                    updateControls {
                        it.copy(isFrontCameraSelected = !isFrontCameraSelected)
                    }
                }
            }

            // The guards run in order, and each one ends the action. A held call gets
            // VIDEO_ON_HOLD instead. A pending remote network change is consumed once. A missing
            // core or call, an allowed back-to-IM flow or an already pending pause, or disabled
            // video, all skip the pause.
            VideoLifecycleEvent.PAUSE -> {
                AppLogger.logw(TAG) { "onVideoPauseAction" }
                if (callStateManager.state.value.callState.isHeld()) {
                    submitUiEffect(VideoToggleEffect.VIDEO_ON_HOLD)
                    return
                }
                // The flag is reset here, so only the first pause after the change is skipped.
                if (CallManager.remotePartyRatChangeOccurred) {
                    AppLogger.logw(TAG) { "remotePartyRatChangeOccured true,return" }
                    CallManager.remotePartyRatChangeOccurred = false
                    return
                }
                val coreContext: org.linphone.core.Core? = CoreProvider.getCore()
                if (coreContext == null) return
                val currentCall: Call = coreContext.currentCall ?: return
                if (backToImCallFeatureHelper.isBackToImAllowed() || CallManager.isPendingVideoPause) return
                //  pause direction alınmışsa es geç
                if (!currentCall.currentParams.isVideoEnabled) return
                // Tells the remote side the app went to the background. The send-on-resume flag
                // makes onVideoResume report the foreground once, and the pending flag blocks
                // repeat pauses until resume clears it.
                notifyRemoteForGbFgState(true)
                CallManager.sendGbFgStateOnResume = true
                CallManager.isPendingVideoPause = true
            }

            VideoLifecycleEvent.RESUME -> onVideoResume()

            is VideoLifecycleEvent.OnSnapshotVisibilityChange -> onSnapshotVisibilityChanged(poq = false, visibility = action.visibility)

            is ViewCreatedEffect -> {
                AppLogger.logw(TAG) { "onCreateVideoCallInit" }
                // The hide signal is only emitted when the call still needs video initialisation.
                if (CallManager.isVideoInitRequired) viewModelScope.launch {
                    hideControlsFlow.emit(Unit)
                }
                syncCameraSelectedStatus()
            }

            is VideoLifecycleEvent.CaptureSurfaceReadyEffect -> {
                // The local preview is attached only while the direction sends video. A release
                // always detaches it, whatever the direction.
                val currentVideoDirection = callStateManager.state.value.videoDirection
                if (currentVideoDirection == MediaDirection.SendOnly || currentVideoDirection == MediaDirection.SendRecv) {
                    (nativeWindowHelper as NativeWindowHelperImpl).attachPreviewWindow(action.view)
                }
            }

            is VideoLifecycleEvent.CaptureSurfaceReleasedEffect -> {
                (nativeWindowHelper as NativeWindowHelperImpl).removePreviewWindow(action.view)
            }

            is VideoLifecycleEvent.RemoteSurfaceReadyEffect -> {
                // The remote view is attached only while the direction receives video.
                val currentVideoDirection = callStateManager.state.value.videoDirection
                if (currentVideoDirection == MediaDirection.RecvOnly || currentVideoDirection == MediaDirection.SendRecv) {
                    (nativeWindowHelper as NativeWindowHelperImpl).attachRemoteWindow(action.view)
                }
            }

            is VideoLifecycleEvent.RemoteSurfaceReleasedEffect -> {
                (nativeWindowHelper as NativeWindowHelperImpl).removeRemoteWindow(action.view)
            }

            // Toggles between Bluetooth and the speaker. Any source other than Bluetooth,
            // including the earpiece, goes to Bluetooth.
            ToggleMuteAction.BLUETOOTH -> {
                val audioRouteManager = audioStateManager as AudioRouteManager

                val currentSource = audioRouteManager.currentAudioSourceType()
                val targetSource = if (currentSource == AudioSourceType.BLUETOOTH) {
                    AppLogger.logw(TAG) { "onBluetoothButtonClicked: current source is Bluetooth, switch to speaker" }
                    AudioSourceType.SPEAKER
                } else {
                    AppLogger.logw(TAG) { "onBluetoothButtonClicked: route to Bluetooth" }
                    AudioSourceType.BLUETOOTH
                }
                audioRouteManager.setAudioSourceType(targetSource)
            }

            is CallEndedEffect -> {
                AppLogger.logw(TAG) { "displayCallEndedScreen" }
                // While the timeout announcement plays, the ended screen is not shown and the
                // camera keeps running.
                if (callManager.isRequestTimeoutAnnouncementPlaying()) {
                    AppLogger.logw(TAG) { "displayCallEndedScreen::isRequestTimeoutAnnouncementPlaying true, return" }
                    return
                }
                AppLogger.logw(TAG) { "stopFrontCamera display" }
                // The camera is stopped before the controls are frozen and before CALL_ENDED is
                // sent.
                stopFrontCamera()

                updateControls {
                    it.copy(
                        isLoading = false,
                        isMuteEnabled = false,
                        isSpeakerEnabled = false,
                        isBluetoothEnabled = false,
                        isHoldEnabled = false,
                        isEndCallEnabled = false,
                        isVideoPauseEnabled = false,
                        isSwitchCameraEnabled = true,
                        isChatEnabled = false,
                        isVideoButtonEnabled = false,
                        isVideoButtonVisible = true,
                        isEndCallVisible = false,
                    )
                }
                // Sent last, so the screen already sees the final control state when it handles
                // the effect.
                submitUiEffect(CallScreenEffects.CALL_ENDED)
            }

            else -> super.handleAction(action)
        }
    }

    /**
     * After clearing, the last call info value is republished without isCameraDisabled, so any
     * later subscriber only takes the mute-only path. If no value has been published yet, nothing
     * is sent.
     */
    override fun onCleared() {
        super.onCleared()
        val callInfoSubject = CallManager.getInstance().callInfoStateSubject
        callInfoSubject.apply {
            callInfoSubject.value?.apply {
                isCameraDisabled = null
            }?.let {
                callInfoSubject.onNext(it)
            }
        }
    }

    /**
     * True only when the stored state has showSnapshot set and the direction is SendOnly or
     * Inactive, meaning no remote video is arriving. Any other direction gives false.
     */
    fun isSnapshotVisibilityChangeAllowed(): Boolean {
        val currentVideoDirection = callStateManager.state.value.videoDirection
        val isResumeReceived = callStateManager.state.value.showSnapshot
        AppLogger.logw(TAG) {
            "isAllowedToChangeSnapshotVisibility : " +
                "showSnapshot: $isResumeReceived, videoDirection: $currentVideoDirection"
        }
        return isResumeReceived &&
            (currentVideoDirection == MediaDirection.SendOnly
                || currentVideoDirection == MediaDirection.Inactive)
    }

    /**
     * The flag is inverted on the way in: going to the background emits false, which the debounced
     * collector passes to setTimerActive.
     */
    fun notifyRemoteForGbFgState(isAppInBg: Boolean) {
        AppLogger.logw(TAG) { "notifyRemoteForGbFgState, isAppInBg=$isAppInBg" }
        // Emission goes through a coroutine. The single extra buffer slot with DROP_OLDEST means a
        // newer value replaces one that has not been collected yet.
        viewModelScope.launch {
            gbFgStateFlow.emit(!isAppInBg)
        }
    }

    /**
     * A visible request first clears isResumeReceived and then checks the state again. If the
     * state read back still reports a received resume, no snapshot is shown. A hidden request
     * always goes to hideSnapshot.
     */
    fun onSnapshotVisibilityChanged(poq: Boolean? = null, visibility: Boolean) {
        AppLogger.logw(TAG) { "onShowSnapshot" }
        if (visibility) {
            updateState { it.copy(isResumeReceived = false) }
            val currentState = callStateManager.state.value
            if (currentState.isResumeReceived) {
                AppLogger.logw(TAG) { "observeScheduleBlurredVideoSnapshotProducing, resume message received already, return" }
                return
            }
            tryToShowSnapshot(poq)
        } else {
            hideSnapshot()
        }
    }

    /**
     * callsNb is read before the null check. With a null core the method returns before touching
     * any flags, so a pending pause stays pending.
     */
    fun onVideoResume() {
        val coreContext: org.linphone.core.Core? = CoreProvider.getCore()
        val callsNb: Int? = coreContext?.callsNb
        coreContext ?: return

        setCurrentCallVideo(CallManager.isLocalCall)
        // The state effect is sent only when exactly one call exists. With two or more calls, or
        // none, it is skipped.
        if (callsNb == 1) {
            submitUiEffect(VideoStateChangedEffect(callStateManager.state.value.callState))
        }
        val isVideoDirectionSendOnly = callStateManager.state.value.videoDirection == MediaDirection.SendOnly
        AppLogger.logw(TAG) {
            "onVideoResumeAction СallManager: callIsOnHold = ${CallManager.isCallOnHold}" +
                ", remoteVideoPaused = ${CallManager.isRemoteVideoPaused}, " +
                "isVideoDirectionSendOnly: $isVideoDirectionSendOnly"
        }

        // The snapshot stays on while the call is held, the remote video is paused or only local
        // video is sent. For example, a resume during Paused keeps it shown.
        if (CallManager.isCallOnHold || CallManager.isRemoteVideoPaused || isVideoDirectionSendOnly) {
            tryToShowSnapshot(poq = null)
        } else {
            hideSnapshot()
        }

        // The flag set by PAUSE is consumed here, so the foreground notice goes out once per
        // pause.
        if (CallManager.sendGbFgStateOnResume) {
            CallManager.sendGbFgStateOnResume = false
            notifyRemoteForGbFgState(false)
        }
        // Cleared on every resume, so the next PAUSE can notify the remote side again.
        CallManager.isPendingVideoPause = false
    }

    /**
     * Returns without touching the controls when the core or the device name is missing or blank.
     */
    fun syncCameraSelectedStatus() {
        val currentDevice = CoreProvider.getCore()?.videoDevice
        if (currentDevice.isNullOrBlank()) {
            AppLogger.logw("BaseCallViewModel") { "isFrontCameraActive, currentDevice is isNullOrBlank, return null" }
            return
        }
        // The check is by name: any device name containing Front counts as the front camera.
        val isFrontCamera = currentDevice.contains("Front")

        AppLogger.logw(TAG) { "syncCameraSelectedStatus, is current camera facing front: $isFrontCamera" }

        updateControls {
            it.copy(isFrontCameraSelected = !isFrontCamera)
        }
    }

    /** The screen's actions (the video screen's name for submitAction); each one counts as the user being active. */
    fun dispatch(action: CallAction) {
        // tryEmit cannot fail here, because the one-slot buffer with DROP_OLDEST always takes the
        // value. The activity is recorded before the action runs.
        userInteractionFlow.tryEmit(Unit)
        submitAction(action)
    }

    /**
     * Declared after dispatch but initialised at construction time, before the screen can call
     * dispatch. Only the latest unconsumed interaction is kept.
     */
    private val userInteractionFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val userInteractions = userInteractionFlow.asSharedFlow()

    /** The screen's state, as the video screen reads it. */
    val stateStore: CallStateManager get() = callStateManager

    /**
     * The UI effects are exposed under the name the video screen uses.
     */
    val effects get() = publicUiEffectsFlow

    /**
     * Holds the log tag that every log call in this class uses except the blank-device message.
     */
    companion object {
        private const val TAG = "VideoCallViewModel"
    }

}
