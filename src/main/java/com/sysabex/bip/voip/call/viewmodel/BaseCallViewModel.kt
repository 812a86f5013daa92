/*
 * Base ViewModel for call screens, with subclasses overriding handleAction to add their own
 * actions. Actions from the UI pass through one shared flow to a collector started at
 * construction, which hands them to handleAction one at a time. Screen state lives in
 * callStateManager and changes only through copy-producing lambdas, and controls are a nested part
 * of that state. One-off events such as a dialog or call end go out on a second shared flow that
 * the screen collects.
 */
package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.managers.AudioStateManager
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallStateChecks
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.helper.AudioCallHelper
import com.sysabex.bip.voip.call.helper.CallHelperWrapper
import com.sysabex.bip.voip.managers.CameraManager
import com.sysabex.bip.voip.managers.base.VoipManager
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.voip.CallInfoManager
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.linphone.core.MediaDirection

abstract class BaseCallViewModel(
    val fgOutgoingCallManager: FgOutgoingCallManager,
    val audioCallHelper: AudioCallHelper,
    open val dispatchers: AppDispatchers,
    val callHelperWrapper: CallHelperWrapper,
    val callStateManager: CallStateManager,
    val resourcesResolver: ResourcesResolver,
    val audioStateManager: AudioStateManager,
    val voipManager: VoipManager,
) : ViewModel() {
    /**
     * Has no replay and no buffer, so each emit in submitAction waits until the collector started
     * in init takes the action.
     */
    private val actionsFlow =
        MutableSharedFlow<CallAction>()
    private
    /**
     * Has no replay and no buffer, so an effect emitted while no screen collects
     * publicUiEffectsFlow is dropped rather than delivered later.
     */
    val uiEffectsFlow = MutableSharedFlow<CallEffect>()
    val publicUiEffectsFlow = uiEffectsFlow.asSharedFlow()

    init {
        // This collector lives as long as viewModelScope and is cancelled when the ViewModel is
        // cleared, after which submitted actions are not handled.
        viewModelScope.launch {
            actionsFlow.collect { action ->
                handleAction(action)
            }
        }
    }

    /**
     * Each call launches its own coroutine, so the caller never suspends even while the collector
     * is busy with an earlier action.
     */
    fun submitAction(action: CallAction) {
        viewModelScope.launch {
            actionsFlow.emit(action)
        }
    }

    protected fun submitUiEffect(effect: CallEffect) {
        viewModelScope.launch {
            uiEffectsFlow.emit(effect)
        }
    }

    /**
     * The lambda receives the current state and returns its replacement, so each caller copies
     * only the fields it changes.
     */
    fun updateState(modifyBlock: (CallUiState) -> CallUiState) {
        callStateManager.update(modifyBlock)
    }

    /**
     * Nests the controls copy inside a full state copy, leaving the other state fields as they
     * were.
     */
    protected fun updateControls(modifyBlock: (CallControlsState) -> CallControlsState) {
        updateState {
            it.copy(controls = modifyBlock(it.controls))
        }
    }

    /**
     * Both mute action types lead to toggleMute, and any other action is ignored here, so an
     * override that does not call super also drops mute handling.
     */
    protected open fun handleAction(action: CallAction) {
        when (action) {
            ToggleMuteAction, CallControlAction.ToggleMute -> {
                toggleMute()
            }

            else -> {
            }
        }
    }

    /**
     * The mic is switched first and the mute flag is then read back from the core, so the UI shows
     * the engine's resulting state rather than a locally flipped value.
     */
    private fun toggleMute() {
        AppLogger.log(TAG, "toggleMute")
        callHelperWrapper.setMic()
        val newMuteStatus = getVoipCore().isMicMuted()
        AppLogger.log(TAG, "updateMicStatus, setting mic to $newMuteStatus")
        updateControls {
            it.copy(muted = newMuteStatus)
        }

        if (callHelperWrapper.isCallPresent()) {
            CallInfoManager.getInstance().setMicMuted(newMuteStatus) // publish the new mute state
        }
    }

    fun enableProximitySensing(status: Boolean) {
        AppLogger.log(TAG, "enableProximitySensing: $status")
        // The core call runs on the io dispatcher, off the main thread.
        viewModelScope.launch(dispatchers.io) {
            getVoipCore().enableProximitySensing(status)
        }
    }

    fun updateCallVideoRequestState(videoRequest: VideoReqState) {
        AppLogger.log(
            TAG,
            "updateCallVideoRequestState, Video request state: $videoRequest"
        )
        updateState {
            it.copy(
                videoRequestState = videoRequest
            )
        }
    }

    /**
     * A null argument means that value was not reported. The when branches are checked in order,
     * so a hold or GSM pause wins over mute and camera. Example: not on hold, muted = false,
     * videoDirection = null, pausedForGsmCall = null reaches else and uses the stored pair, and a
     * stored muted = true with cameraEnabled = false gives
     * COMPANION_TURN_OFF_CAMERA_AND_MICROPHONE.
     */
    fun setupVideoAudioState(
        muted: Boolean? = null,
        videoDirection: MediaDirection? = null,
        pausedForGsmCall: Boolean? = null,
    ) {
        AppLogger.log(
            TAG,
            "setupVideoAudioState, " +
                    "muted = $muted, videoDirection = $videoDirection, pausedForGsmCall = $pausedForGsmCall, " +
                    "callIsOnHold: ${CallManager.isCallOnHold}"
        )

        when {
            videoDirection == MediaDirection.Invalid -> return
            videoDirection == MediaDirection.Inactive && CallManager.isCallOnHold -> {
                updateState {
                    it.copy(videoInfoState = VideoInfoState.CALL_ON_HOLD)
                }
                return
            }
            // While the call is on hold, only an explicit GSM pause value can still change the
            // video info.
            CallManager.isCallOnHold && pausedForGsmCall == null -> return
            pausedForGsmCall == null && muted == null -> updateState {
                it.copy(videoInfoState = VideoInfoState.UNKNOWN)
            }
            pausedForGsmCall == true -> updateState {
                it.copy(videoInfoState = VideoInfoState.CALL_ON_HOLD)
            }
            pausedForGsmCall == false -> updateState {
                it.copy(videoInfoState = VideoInfoState.CALL_PAUSED)
            }
            else -> {
                // Stored muted and camera fields are overwritten only when both values arrive,
                // otherwise the last stored pair is reused.
                val (isMuted, isCameraEnabled) = if (muted != null && videoDirection != null) {
                    updateState {
                        it.copy(
                            muted = muted,
                            cameraEnabled = CallStateChecks.isVideoEnabled(videoDirection)
                        )
                    }
                    muted to CallStateChecks.isVideoEnabled(videoDirection)
                } else {
                    callStateManager.state.value.let { it.muted to it.cameraEnabled }
                }

                val videoAndMuteState = when {
                    // Comparing with false means anything other than an explicit false counts as
                    // the camera being on.
                    isCameraEnabled == false && isMuted -> VideoInfoState.COMPANION_TURN_OFF_CAMERA_AND_MICROPHONE
                    isCameraEnabled == false -> VideoInfoState.COMPANIONS_CAMERA_OFF
                    isMuted -> VideoInfoState.COMPANION_MUTED_THIS_CALL
                    else -> VideoInfoState.UNKNOWN
                }

                AppLogger.log(TAG, "Video/Audio change: dir($videoDirection)/muted($muted)")
                updateState {
                    it.copy(videoInfoState = videoAndMuteState)
                }
            }
        }
    }

    /** Marks whether the call on screen sends video (the audio screen's resume marks it not). */
    fun setCurrentCallVideo(isVideo: Boolean) = updateControls { it.copy(isVideoActive = isVideo) }

    fun hangUp() {
        AppLogger.log(TAG, "hangUp")

        // This check runs before audioCallHelper.hangUp, so CallEndedEffect is emitted here only
        // when no current call exists beforehand.
        if (CoreProvider.getCore()?.currentCall == null) { // no active call left, so report the call as ended
            submitUiEffect(CallEndedEffect)
        }

        audioCallHelper.hangUp()
    }

    protected open fun showWebVoiceVideoAlert() {
        // A web client is recognised only by this substring in the remote user agent, and a
        // missing core or call counts as not web.
        val isWebVoiceVideoCall =
            CoreProvider.getCore()?.currentCall?.remoteUserAgent?.contains(
                "BipWebClient"
            ) == true
        if (isWebVoiceVideoCall) {

            val message = StringUtils.format(
                resourcesResolver.context,
                R.string.web_voice_video_alert,
                ViewUtils.getString(R.string.postfix_3, resourcesResolver.context)
            )
            submitUiEffect(ShowCallDialogEffect(message, 0))
        }
    }

    fun stopFrontCamera() {
        AppLogger.log(TAG, "stopFrontCamera")
        // Stopping the camera runs on the io dispatcher, off the main thread.
        viewModelScope.launch(dispatchers.io) {
            CameraManager
                .getInstance().stopCamera()
        }
    }

    /** The VoIP engine's holder. */
    val voipCore: CoreProvider get() = getVoipCore()

    /**
     * Same result as the voipCore property; both fetch the instance on each access.
     */
    fun voipCore(): CoreProvider = getVoipCore()

    companion object {
        private const val TAG = "BaseCallViewModel"
        // Nothing is cached here, and each call asks CoreProvider for its instance again.
        fun getVoipCore(): CoreProvider = CoreProvider.getInstance()
    }
}
