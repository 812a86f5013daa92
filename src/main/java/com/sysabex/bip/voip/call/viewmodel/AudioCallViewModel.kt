/*
 * Drives the audio-call screen's controls, status line and one-off UI effects from the shared call
 * state. The constructor starts two observers: one re-initialises call info when the foreground
 * outgoing-call state changes after its first emission, and the other turns each call-state update
 * into the video-button flag, the control set and the video-request status. User actions arrive
 * through handleAction, which handles audio routing, hang-up, video requests and info messages
 * itself and passes every other action to the base class. Several branches read and reset static
 * flags on CallManager, such as videoReqState and cameraPermissionGrantedNow, so that state is
 * shared beyond this view model.
 */
package com.sysabex.bip.voip.call.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.net.Generation2G
import com.sysabex.bip.net.MobileConnection
import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallStateChecks
import com.sysabex.bip.voip.call.CallStateUtils
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.helper.AudioCallHelper
import com.sysabex.bip.voip.call.helper.AudioCallHelperImpl
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.call.quality.QualityManager
import com.sysabex.bip.voip.call.quality.QualityProfile
import com.sysabex.bip.voip.headset.AudioHeadset
import com.sysabex.bip.voip.impl.domain.managers.AudioRouteManager
import com.sysabex.bip.voip.managers.base.VoipManager
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import org.linphone.core.Call
import org.linphone.core.CallParams

private const val TAG = "AudioViewModel"

class AudioCallViewModel(
    audioCallHelper: AudioCallHelper,
    callStateManager: CallStateManager,
    fgOutgoingCallManager: FgOutgoingCallManager, resourcesResolver: ResourcesResolver,
    dispatchers: AppDispatchers, callHelperWrapper: CallHelperWrapper,
    audioStateManager: AudioStateManager, voipManager: VoipManager,
    val callManager: CallManager,
    val qualityManager: QualityManager
) : BaseCallViewModel(
    fgOutgoingCallManager,
    audioCallHelper,
    dispatchers,
    callHelperWrapper,
    callStateManager,
    resourcesResolver,
    audioStateManager,
    voipManager
) {

    /**
     * Both observers read callStateManager and dispatchers from BaseCallViewModel, which is fully
     * constructed before this block runs, and they stay active for the life of viewModelScope.
     */
    init {
        observeFgOutgoingCallForAudio()
        observeCallState()
    }

    /**
     * Actions not matched by any branch here, including other CallAction kinds, fall through to
     * BaseCallViewModel.handleAction.
     */
    override fun handleAction(action: CallAction) {
        when (action) {

            AudioCallAction.ToggleSpeaker -> {
                // These three values are only logged; the routing decision below does not use
                // them.
                val isBluetoothAvailable = voipCore().isBluetoothHeadsetAvailable()
                val isCallOnBluetooth = voipCore().isUsingBluetoothAudioRoute()
                val bluetoothModeOn = (audioStateManager as AudioRouteManager).bluetoothModeOn
                AppLogger.info(
                    TAG, """handleSpeaker=, isBluetoothHeadsetAvailable: $isBluetoothAvailable,
                |isUsingBluetoothAudioRoute: $isCallOnBluetooth,
                |bluetoothModeOn: $bluetoothModeOn
                |""".trimMargin()
                )
                // When the call state reports Bluetooth as available, the button opens the source
                // chooser and the two-way toggle below is skipped entirely.
                if (callStateManager.state.value.audioSourceInfo.isBluetoothAvailable) {
                    AppLogger.info(
                        TAG, "handleSpeaker, bluetooth is available -> show audio source dialog"
                    )
                    submitUiEffect(CallUiEffect.ShowAudioSourceDialog)
                    return
                }

                val audioSourceType = (audioStateManager as AudioRouteManager).currentAudioSourceType()
                // Toggle rule: Bluetooth returns to whatever lastAudioSourceType holds, earpiece
                // goes to speaker, and any other source, including speaker, goes to earpiece. For
                // example, SPEAKER yields EARPIECE and EARPIECE yields SPEAKER.
                val switchedAudioSourceType = when (audioSourceType) {
                    AudioSourceType.BLUETOOTH -> {
                        (audioStateManager as AudioRouteManager).lastAudioSourceType
                    }

                    AudioSourceType.EARPIECE -> AudioSourceType.SPEAKER

                    else -> {
                        AudioSourceType.EARPIECE
                    }
                }
                AppLogger.info(
                    TAG,
                    "handleSpeaker, currentAudioSourceType: $audioSourceType, switchedAudioSourceType: $switchedAudioSourceType"
                )
                // Only earpiece and speaker are applied; if the Bluetooth branch yields another
                // type, such as BLUETOOTH itself, the route stays unchanged.
                when (switchedAudioSourceType) {
                    AudioSourceType.EARPIECE -> {
                        (audioStateManager as AudioRouteManager).setAudioSourceType(switchedAudioSourceType)
                    }

                    AudioSourceType.SPEAKER -> {
                        (audioStateManager as AudioRouteManager).setAudioSourceType(switchedAudioSourceType)
                        // Choosing the speaker also clears the global headset flag.
                        AudioHeadset.isUsingHeadset = false
                    }

                    else -> {}
                }
            }

            AudioCallAction.HangUp -> {
                AppLogger.info(TAG, "hangUpAudioCall")
                // The button is hidden at once, and hangUp runs only when the call is not already
                // ending, so a second tap during teardown does not hang up again.
                updateControls { it.copy(hangUpVisible = false) }
                if (!CallStateChecks.isCallEnding()) {
                    hangUp()
                }
            }

            AudioCallAction.VideoButton -> {
                showWebVoiceVideoAlert()
                AppLogger.info(TAG, "onVideoButtonClicked")
                submitUiEffect(CallUiEffect.VideoButtonClicked)
            }

            AudioCallAction.DialPad -> {
                AppLogger.info(TAG, "onDialPadButtonClicked")
                submitUiEffect(CallUiEffect.DialPadClicked)
            }

            // The screen is first marked as non-video. If camera permission was just granted, the
            // flag is reset before sending, so each grant triggers at most one video request.
            AudioCallAction.Resume -> {
                AppLogger.info(
                    TAG,
                    "onAudioCallResume, CallManager.cameraPermissionGrantedNow = ${CallManager.cameraPermissionGrantedNow}"
                )
                setCurrentCallVideo(false)
                if (CallManager.cameraPermissionGrantedNow) {
                    CallManager.cameraPermissionGrantedNow = false
                    sendVideoRequest()
                }
            }

            AudioCallAction.VideoRequest -> {
                // Only sets the global flag; no request is sent from this branch.
                CallManager.isVideoRequested = true
            }

            AudioCallAction.VideoRequestSend -> {
                sendVideoRequest()
            }

            AudioCallAction.VideoRequestDeclined -> {
                // Two effects are submitted in order: the declined notice first, then Other.
                submitUiEffect(CallUiEffect.VideoRequestDeclined)
                val callContact = CallManager.isVideoRequestDeclined
                submitUiEffect(CallUiEffect.Other)
            }

            is CheckForRemoteCall -> {
                AppLogger.info(TAG, "onCheckForRemoteCall")
                val msisdn = action.msisdn
                // "Connecting" is shown only when the action carries an msisdn and CallManager
                // holds a non-empty remote extra msisdn; TextUtils.isEmpty treats null as empty.
                if (msisdn != null && !TextUtils.isEmpty(CallManager.remoteAppExtraMsisdn)) {
                    AppLogger.info(TAG, "onCheckForRemoteCall, show connecting...")
                    CallManager.showConnecting = true
                } else {
                    AppLogger.info(TAG, "onCheckForRemoteCall, msisdn = $msisdn, " +
                            " CallManager.remoteAppExtraMsisdn = ${CallManager.remoteAppExtraMsisdn}")
                }
            }

            is SetInfoMessage -> {
                // This sets the status directly and does not apply the alert-keeping rule of
                // updateAudioCallStatus.
                setInfoMessage(action.audioCallStatus)
            }

            ToggleMuteAction -> {
                displayCallEndedScreen()
            }

            else -> super.handleAction(action)
        }
    }

    /**
     * Returns early while the request-timeout announcement is playing. Otherwise it stops the
     * front camera, disables and deselects every control except the call duration, which stays
     * shown, and emits CallEnded. It can run once for each ended-state emission.
     */
    fun displayCallEndedScreen() {
        AppLogger.info(TAG, "displayCallEndedScreen")
        if (callManager.isRequestTimeoutAnnouncementPlaying()) {
            AppLogger.info(TAG, "displayCallEndedScreen::isRequestTimeoutAnnouncementPlaying true, return")
            return
        }
        AppLogger.info(TAG, "stopFrontCamera display")
        stopFrontCamera()

        updateControls {
            it.copy(
                speakerEnabled = false,
                speakerSelected = false,
                muteSelected = false,
                holdSelected = false,
                dialPadSelected = false,
                muteEnabled = false,
                holdEnabled = false,
                hangUpVisible = false,
                videoEnabled = false,
                dialPadEnabled = false,
                callDuration = true,
                retryVisible = false
            )
        }
        submitUiEffect(CallUiEffect.CallEnded)
    }

    private fun observeFgOutgoingCallForAudio() {
        // The Rx stream of the outgoing-call state is read as a Flow. drop(1) skips the first
        // emission, so only later changes trigger a re-initialisation.
        CallStateChecks.observe(FgOutgoingCallManager.outgoingCallState).asFlow()
            .map { it.state }
            .drop(1)
            .onEach { initLinphoneCallAndCallInfo() }
            .launchIn(viewModelScope)
    }

    /**
     * Re-initialises call info on the IO dispatcher unless info already exists and the stored call
     * is still the core's current call. If there is no core, currentCall is null, so a non-null
     * stored call counts as changed and info is rebuilt.
     */
    private suspend fun initLinphoneCallAndCallInfo() {
        val call = callStateManager.state.value.call
        val core = CoreProvider.currentCore()
        val isCallChanged = call != core?.currentCall
        if (callStateManager.state.value.callInfo != null && !isCallChanged) {
            return
        }
        withContext(dispatchers.io) {
            callManager.initCallInfo(call)
        }
    }

    /**
     * Each state emission runs three steps in order: the video flag, the controls, then the
     * request status. The last step reads the global CallManager.videoReqState, not a field of the
     * emitted state.
     */
    private fun observeCallState() {
        callStateManager.state
            .map { it.call to it.callState }
            .onEach { (call, state) ->
                updateVideoEnabledState(call, state)
                handleCallState(state)
                handleVideoReqState(CallManager.videoReqState)
            }
            .launchIn(viewModelScope)
    }

    private fun updateVideoEnabledState(call: Call?, state: Call.State) {
        AppLogger.info(TAG, "updateVideoEnabledState")
        // Video is offered only in a non-idle, non-outgoing, non-paused call that is not a
        // conference, with the network connected, remote low bandwidth off and quality profile
        // VIDEO_ENABLED_CODEC_P1. For example, PausedByRemote yields false whatever the profile.
        val videoEnabled = if (state != Call.State.Idle && !CallStateUtils.isOutgoing(state)) {
            when (state) {
                Call.State.Paused, Call.State.PausedByRemote -> false
                else -> when {
                    callManager.isConferenceCall(call) ||
                            !(audioCallHelper as AudioCallHelperImpl).networkStatusProvider.get()
                                .currentStatus().isConnected -> false

                    call?.remoteParams?.isLowBandwidthEnabled == true -> false
                    else -> qualityManager.qualityProfile == QualityProfile.VIDEO_ENABLED_CODEC_P1
                }
            }
        } else {
            false
        }
        updateControls { it.copy(videoEnabled = videoEnabled) }
    }

    /**
     * The checks run in the order ended, outgoing, active; a state matching none of them leaves
     * the controls unchanged.
     */
    private fun handleCallState(state: Call.State) {
        AppLogger.info(TAG, "handleCallState, state: $state")
        if (CallStateUtils.isEnded(state)) {
            displayCallEndedScreen()
        } else if (CallStateUtils.isOutgoing(state)) {
            AppLogger.info(TAG, "handleCallState, state: $state, isOutgoingCall")
            updateControls { it.copy(speakerEnabled = true, muteEnabled = true, hangUpVisible = true) }
        } else if (CallStateUtils.isActive(state)) {
            AppLogger.info(TAG, "handleCallState, state: $state, is not OutgoingCall")
            // Proximity sensing is turned on only for a pure audio call, with core video off and
            // no pending video request.
            if (!voipCore().isVideoEnabled() && CallManager.videoReqState == VideoReqState.NO_VIDEO_REQ) {
                enableProximitySensing(true)
            }
            updateControls {
                it.copy(speakerEnabled = true, muteEnabled = true, hangUpVisible = true, dialPadEnabled = true)
            }
        }
    }

    private fun handleVideoReqState(videoReqState: VideoReqState) {
        // With no request, a video-disabled quality profile gives an info message,
        // quality-specific when videoTurnedOffByQuality is set. Otherwise a 2G mobile connection
        // gives the 2G notice, and anything else clears the status.
        val audioCallStatus: AudioCallStatus = when (videoReqState) {
            VideoReqState.NO_VIDEO_REQ -> when (qualityManager.qualityProfile) {
                QualityProfile.VIDEO_DISABLED_CODEC_P1,
                QualityProfile.VIDEO_DISABLED_CODEC_P2,
                QualityProfile.VIDEO_DISABLED_CALL_TO_BE_TERMINATED ->
                    if (CallManager.videoTurnedOffByQuality) {
                        InfoStatus(resourcesResolver.getString(R.string.video_turned_off_due_to_quality))
                    } else {
                        InfoStatus(resourcesResolver.getString(R.string.video_call_disabled))
                    }

                else -> {
                    val connectionType = (audioCallHelper as AudioCallHelperImpl).networkStatusProvider.get()
                        .currentStatus().connectionType
                    if (connectionType is MobileConnection && connectionType.generation is Generation2G) {
                        InfoStatus(resourcesResolver.getString(R.string.outgoing_video_call_disabled_2G))
                    } else {
                        NoStatus()
                    }
                }
            }

            VideoReqState.VIDEO_REQ_SENT -> InfoStatus(resourcesResolver.getString(R.string.video_call_request_sent))
            VideoReqState.IC_VIDEO_REQ -> NoStatus()
            VideoReqState.VIDEO_REQ_NOT_ACCEPTED ->
                AlertStatus(resourcesResolver.getString(R.string.video_call_request_declined))

            VideoReqState.VIDEO_REQ_CANCELLED -> NoStatus()
            VideoReqState.VIDEO_OFF_LOW_QUALITY,
            VideoReqState.VIDEO_OFF_REMOTE_LOW_QUALITY ->
                AlertStatus(resourcesResolver.getString(R.string.video_turned_off_due_to_quality))

            else -> NoStatus()
        }
        updateAudioCallStatus(audioCallStatus)

        // This second step picks which control set the UI shows and switches proximity sensing off
        // while a request is pending either way.
        when (videoReqState) {
            VideoReqState.NO_VIDEO_REQ -> submitUiEffect(CallUiEffect.ShowAudioControls)
            VideoReqState.VIDEO_REQ_SENT, VideoReqState.IC_VIDEO_REQ -> {
                enableProximitySensing(false)
                submitUiEffect(CallUiEffect.ShowVideoRequest)
            }

            VideoReqState.VIDEO_REQ_NOT_ACCEPTED,
            VideoReqState.VIDEO_REQ_CANCELLED,
            VideoReqState.VIDEO_OFF_LOW_QUALITY,
            VideoReqState.VIDEO_OFF_REMOTE_LOW_QUALITY -> {
                if (videoReqState == VideoReqState.VIDEO_REQ_NOT_ACCEPTED) {
                    // Only a declined request is reset to NO_VIDEO_REQ, so the next state emission
                    // shows the normal no-request status; the other three states stay as they are.
                    CallManager.videoReqState = VideoReqState.NO_VIDEO_REQ
                }
                enableProximitySensing(true)
                submitUiEffect(CallUiEffect.ShowAudioControls)
            }

            else -> {}
        }
    }

    private fun updateAudioCallStatus(audioCallStatus: AudioCallStatus) {
        val currentStatus = callStateManager.state.value.audioCallStatus
        // a shown alert is not replaced by an empty status
        if ((currentStatus !is AlertStatus || audioCallStatus !is NoStatus) && currentStatus != audioCallStatus) {
            updateState { it.copy(audioCallStatus = audioCallStatus) }
            if (audioCallStatus is AlertStatus) {
                // alerts are cleared again after four seconds
                viewModelScope.launch {
                    // After the delay, NoStatus is written unconditionally, which also clears any
                    // status set during those four seconds.
                    delay(4000L)
                    updateState { it.copy(audioCallStatus = NoStatus()) }
                }
            }
        }
    }

    private fun setInfoMessage(audioCallStatus: AudioCallStatus) {
        viewModelScope.launch {
            updateState { it.copy(audioCallStatus = audioCallStatus) }
        }
    }

    private fun sendVideoRequest() {
        // Runs on the main dispatcher and returns silently when there is no current call. A
        // request is sent only when remote params exist and low bandwidth is off. Even then it is
        // skipped and only logged if the remote side has already asked (IC_VIDEO_REQ). Missing
        // params or low bandwidth show the low-bandwidth error effect instead.
        viewModelScope.launch(dispatchers.main) {
            val call = callStateManager.state.value.call ?: return@launch
            val remoteParams: CallParams? = call.remoteParams

            if (remoteParams != null && !remoteParams.isLowBandwidthEnabled) {
                if (VideoReqState.IC_VIDEO_REQ != CallManager.videoReqState) {
                    // The sent state is stored both in the global flag and on the call through
                    // updateCallVideoRequestState, so the status and controls pick it up on the
                    // next state emission.
                    CallManager.videoReqState = VideoReqState.VIDEO_REQ_SENT

                    updateCallVideoRequestState(VideoReqState.VIDEO_REQ_SENT)
                    voipCore().hangUpHelper()
                } else {
                    AppLogger.warn(
                        TAG, "sendVideoRequest: do not send request as remote participant " +
                                "has already requested it"
                    )
                }
            } else {
                submitUiEffect(LowBandwidth(resourcesResolver.getString(R.string.error_low_bandwidth), 1))
            }
        }
    }
}
