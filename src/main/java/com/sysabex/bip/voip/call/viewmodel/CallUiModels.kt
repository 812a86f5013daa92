package com.sysabex.bip.voip.call.viewmodel

import android.graphics.Bitmap
import android.view.TextureView
import com.sysabex.bip.voip.api.domain.models.AudioSourceType
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.api.domain.models.CallType
import com.sysabex.bip.voip.call.enums.VideoReqState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.linphone.core.Call
import org.linphone.core.MediaDirection

/** What a call screen shows: the call, its state and type, the other party, the video and the controls. */
data class CallUiState(
    val call: Call? = null,
    val callState: Call.State = Call.State.Idle,
    val callType: CallType = CallType.INIT,
    val callInfo: CallInfo? = null,
    val controls: CallControlsState = CallControlsState(),
    val videoDirection: MediaDirection = MediaDirection.Inactive,
    val videoRequestState: VideoReqState = VideoReqState.NO_VIDEO_REQ,
    val videoInfoState: VideoInfoState = VideoInfoState.UNKNOWN,
    val muted: Boolean = false,
    val cameraEnabled: Boolean? = null,
    val showSnapshot: Boolean = false,
    val isResumeReceived: Boolean = false,
    val snapshot: Bitmap? = null,
    val audioCallStatus: AudioCallStatus = NoStatus(),
    val audioRoute: String? = null,
    val activeAudioSource: AudioSourceType? = null,
) {
    /** The other party as the screens name it. */
    val contactInfo: CallInfo? get() = callInfo
    val isMuted: Boolean get() = muted
    val isMicSelected: Boolean get() = controls.muted
    val isBluetoothAvailable: Boolean get() = controls.isBluetoothAvailable
    val audioSourceInfo: CallControlsState get() = controls
    /** The line under the audio call's controls. */
    val callInfoMessage: AudioCallStatus get() = audioCallStatus
    /** The video screen's notice of the call's state (held, the other side's camera or microphone off). */
    val videoInfo: String
        get() = when (videoInfoState) {
            VideoInfoState.UNKNOWN -> ""
            VideoInfoState.CALL_ON_HOLD -> com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.call_on_hold)
            VideoInfoState.CALL_PAUSED -> com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.in_call_video_info_paused)
            VideoInfoState.COMPANION_TURN_OFF_CAMERA_AND_MICROPHONE ->
                com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.in_call_video_info_camera_mic_off)
            VideoInfoState.COMPANIONS_CAMERA_OFF -> com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.in_call_video_info_camera_off)
            VideoInfoState.COMPANION_MUTED_THIS_CALL -> com.sysabex.bip.AppContextHolder.context.getString(com.sysabex.bip.R.string.in_call_video_info_muted)
        }
}

/** The call controls' state: which buttons are on, selected or shown. */
data class CallControlsState(
    val muted: Boolean = false,
    val muteEnabled: Boolean = false,
    val muteSelected: Boolean = false,
    val speakerEnabled: Boolean = false,
    val speakerSelected: Boolean = false,
    val holdEnabled: Boolean = false,
    val holdSelected: Boolean = false,
    val dialPadEnabled: Boolean = false,
    val dialPadSelected: Boolean = false,
    val videoEnabled: Boolean = false,
    val hangUpVisible: Boolean = true,
    val callDuration: Boolean = false,
    val retryVisible: Boolean = false,
    val isVideoEnabled: Boolean = false,
    val isVideoActive: Boolean = false,
    /** The video screen's extra controls (selected; first and second enabled): none in this build, so off. */
    val isExtraSelected: Boolean = false,
    val isFirstExtraEnabled: Boolean = false,
    val isSecondExtraEnabled: Boolean = false,
    val isBluetoothAvailable: Boolean = false,
    val isBluetoothActive: Boolean = false,
    val isBluetoothEnabled: Boolean = false,
    val isBluetoothConnected: Boolean = false,
    val isBackEnabled: Boolean = true,
    val audioSourceType: AudioSourceType = AudioSourceType.DEFAULT,
    val isLoading: Boolean = false,
    val isSwitchCameraEnabled: Boolean = false,
    val isCameraEnabled: Boolean = false,
    val isFrontCameraSelected: Boolean = false,
    val isMuteEnabled: Boolean = false,
    val isSpeakerEnabled: Boolean = false,
    val isHoldEnabled: Boolean = false,
    val isEndCallEnabled: Boolean = true,
    val isEndCallVisible: Boolean = true,
    val isVideoPauseEnabled: Boolean = false,
    val isChatEnabled: Boolean = false,
    val isVideoButtonEnabled: Boolean = false,
    val isVideoButtonVisible: Boolean = false,
    val isCallDurationVisible: Boolean = false,
    val isCallStarted: Boolean = false,
    val isSelfVideoMuted: Boolean = false,
    val isVideoMuted: Boolean = false,
    val isStreamsRunning: Boolean = false,
) {
    // The control bar's names for the audio screen's flags.
    val isMicMuted: Boolean get() = muted
    val isMicEnabled: Boolean get() = muteEnabled
    val isMicActive: Boolean get() = muteEnabled
    val isSpeakerActive: Boolean get() = audioSourceType == AudioSourceType.SPEAKER
    val isDialPadEnabled: Boolean get() = dialPadEnabled
    val isDialPadActive: Boolean get() = dialPadSelected
}

/** Holds a call screen's state; the screens and their view models read it and change it through [update]. */
class CallStateManager {
    private val mutableState = MutableStateFlow(CallUiState())

    val state: StateFlow<CallUiState> = mutableState.asStateFlow()
    val stateFlow: StateFlow<CallUiState> get() = state
    val uiState: StateFlow<CallUiState> get() = state

    fun update(modifyBlock: (CallUiState) -> CallUiState) = mutableState.update(modifyBlock)

    /** No call has reached the screen yet (the engine's Idle state). */
    fun isIdle(): Boolean = state.value.callState == Call.State.Idle

    /** Back to an empty state once the call screen goes. */
    fun clearState() = update(ClearStateReducer)
}

/** The call screen's state as its reducers name it (ClearStateReducer). */
typealias CallStateSnapshot = CallUiState

/** The status line of an audio call: none, a notice, or an alert that clears itself. */
sealed class AudioCallStatus(val message: String)
class NoStatus : AudioCallStatus("") {
    override fun equals(other: Any?) = other is NoStatus
    override fun hashCode() = 0
}
data class InfoStatus(val text: String) : AudioCallStatus(text)
data class AlertStatus(val text: String) : AudioCallStatus(text)

/** What a call screen asks its view model to do. */
interface CallAction

/** Toggles the microphone; BLUETOOTH routes the call's audio to or from a Bluetooth headset. */
object ToggleMuteAction : CallAction {
    object BLUETOOTH : CallAction
}

/** The screen's steps, handed to its view model. */
object CallActions {
    object BindCallState : CallAction
    object CallViewDestroyed : CallAction
    object CameraPermissionGranted : CallAction
    object CameraPermissionRequested : CallAction
    object ResetCallState : CallAction
    object ScreenResumed : CallAction
    object SetupCallUi : CallAction
}

/** The audio call screen's buttons. */
sealed interface AudioCallAction : CallAction {
    object DialPad : AudioCallAction
    object HangUp : AudioCallAction
    object Resume : AudioCallAction
    object ToggleSpeaker : AudioCallAction
    object VideoButton : AudioCallAction
    object VideoRequest : AudioCallAction
    object VideoRequestDeclined : AudioCallAction
    object VideoRequestSend : AudioCallAction
}

data class CheckForRemoteCall(val msisdn: String?) : CallAction
data class SetInfoMessage(val audioCallStatus: AudioCallStatus) : CallAction
data class SetMsisdnAction(val msisdn: String?) : CallAction
data class AudioCallStatusAction(val status: AudioCallStatus) : CallAction
data class VideoToggleAction(val enable: Boolean) : CallAction

/** The video call screen's steps and buttons. */
sealed interface VideoLifecycleEvent : CallAction {
    object TOGGLE_VIDEO : VideoLifecycleEvent
    object HANG_UP : VideoLifecycleEvent
    object SWITCH_CAMERA : VideoLifecycleEvent
    object PAUSE : VideoLifecycleEvent
    object RESUME : VideoLifecycleEvent
    data class OnSnapshotVisibilityChange(val visibility: Boolean) : VideoLifecycleEvent
    data class CaptureSurfaceReadyEffect(val view: TextureView) : VideoLifecycleEvent
    data class CaptureSurfaceReleasedEffect(val view: TextureView) : VideoLifecycleEvent
    data class RemoteSurfaceReadyEffect(val view: TextureView) : VideoLifecycleEvent
    data class RemoteSurfaceReleasedEffect(val view: TextureView) : VideoLifecycleEvent

    companion object {
        val Pause: VideoLifecycleEvent = PAUSE
        val Resume: VideoLifecycleEvent = RESUME
        val Setup: CallAction = CallActions.SetupCallUi
        val SetupUi: CallAction = CallActions.SetupCallUi
        val Rebind: CallAction = CallActions.BindCallState
    }
}

typealias CaptureSurfaceReadyEffect = VideoLifecycleEvent.CaptureSurfaceReadyEffect
typealias CaptureSurfaceReleasedEffect = VideoLifecycleEvent.CaptureSurfaceReleasedEffect
typealias RemoteSurfaceReadyEffect = VideoLifecycleEvent.RemoteSurfaceReadyEffect
typealias RemoteSurfaceReleasedEffect = VideoLifecycleEvent.RemoteSurfaceReleasedEffect

/** The video screen's view was made. */
object ViewCreatedEffect : CallAction

/** The call ended: the video screen's controls go off (an action), and the screen is told so (an effect). */
object CallEndedEffect : CallAction, CallEffect

/** The call control bar's own actions; its mic toggle goes to the base view model's mute (the audio view model reads ToggleMuteAction as "show call ended"). */
object CallControlAction {
    object ToggleMute : CallAction
}

/** What a view model tells its call screen to do. */
interface CallEffect

object CallEffects {
    object CheckCameraPermission : CallEffect
    object CloseCamera : CallEffect
    object DisableCameraControl : CallEffect
    object EndCall : CallEffect
    object OpenCamera : CallEffect
    object SHOW_CALL_ERROR : CallEffect
    object SelectVideoControl : CallEffect
    object ShowAudioSourceDialog : CallEffect
    object ShowSwitchToVideoDialog : CallEffect
    object ToggleDialpad : CallEffect
}

/** The audio call view model's effects, under the names the audio screen handles. */
object CallUiEffect {
    val ShowAudioSourceDialog: CallEffect = CallEffects.ShowAudioSourceDialog
    val VideoButtonClicked: CallEffect = CallEffects.ShowSwitchToVideoDialog
    val DialPadClicked: CallEffect = CallEffects.ToggleDialpad
    object VideoRequestDeclined : CallEffect
    object Other : CallEffect
    object CallEnded : CallEffect
    object ShowAudioControls : CallEffect
    object ShowVideoRequest : CallEffect
}

data class ShowCallDialogEffect(val dialogId: String, val extras: Int) : CallEffect
data class LowBandwidth(val message: String, val duration: Int) : CallEffect
data class VideoDirectionChangedEffect(val videoDirection: MediaDirection?) : CallEffect
data class VideoStateChangedEffect(val isVideoEnabled: Call.State) : CallEffect

enum class VideoToggleEffect : CallEffect { VIDEO_STOPPED, VIDEO_ON_HOLD, StopCamera, EndCall }

enum class CallScreenEffects : CallEffect { CALL_ENDED }

/** What the in-call screen itself is told (its dialogs, its fragments, closing). */
interface CallUiEvent : CallEffect

enum class CallScreenEvent : CallUiEvent {
    HIDE_VIDEO_OVERLAY, DISABLE_VIDEO, ENABLE_VIDEO, REQUEST_OVERLAY_PERMISSION, KEEP_SCREEN_ON, DISMISS_ENDED_DIALOG,
    DISMISS_CALL_NOTIFICATION_DIALOG, DISMISS_CALL_TERMINATED_GSM_DIALOG, DISMISS_CALL_TERMINATED_OG_DIALOG,
    DISMISS_VIDEO_REQUEST_DIALOG, DISMISS_CALL_TERMINATED_DIALOG, ASK_TO_ENABLE_VIDEO_CALL, SHOW_CALL_TERMINATED,
    SHOW_CALL_TERMINATED_STATE_OG_PROGRESS, FINISH, HIDE_KEYBOARD, SWITCH_TO_AUDIO_CALL, SWITCH_TO_VIDEO_CALL,
    FINISH_AND_NAVIGATE, SHOW_CALL_ENDED_REASON, UPDATE_CALL_SCREEN, CALL_FAILED;

    companion object {
        /** The view model's names for the screen's events. */
        val ShowCallEndedScreen = SHOW_CALL_ENDED_REASON
        val CloseCallScreen = FINISH
        val CallNotConnected: CallUiEvent = object : CallUiEvent {}
        /** The ended screen of a video (an audio) call has been shown its time (collectCallEndedScreenTimer). */
        val VideoCallEnded: CallUiEvent = object : CallUiEvent {}
        val AudioCallEnded: CallUiEvent = object : CallUiEvent {}
    }
}

/** The in-call view model's names for the screen's events. */
object InCallUiEffect {
    val CALL_ENDED: CallUiEvent = CallScreenEvent.FINISH
    val SHOW_VIDEO: CallUiEvent = CallScreenEvent.SWITCH_TO_VIDEO_CALL
    val SHOW_AUDIO: CallUiEvent = CallScreenEvent.SWITCH_TO_AUDIO_CALL
    val VIDEO_REQUEST: CallUiEvent = CallScreenEvent.ASK_TO_ENABLE_VIDEO_CALL
    val VIDEO_TIMER: CallUiEvent = object : CallUiEvent {}
    val NONE: CallUiEvent = object : CallUiEvent {}
}

data class CallTerminatedMessage(val message: String) : CallUiEvent
data class GsmCallTerminatedEffect(val reason: String) : CallUiEvent
data class ToastEffect(val message: String, val duration: Int) : CallUiEvent
data class CallPermissionEffect(val action: String) : CallUiEvent
data class AudioStatusEffect(val status: AudioCallStatus) : CallUiEvent

/** What the in-call screen asks its view model to do. */
interface InCallAction : CallAction

enum class InCallBasicAction : InCallAction {
    BACK_PRESSED, CLOSE_ENDED_SCREEN, OVERLAY_PERMISSION_FAILED, OVERLAY_PERMISSION_GRANTED, PAUSE, RESUME
}

data class MoveDestinationAction(
    val destination: Int,
    val closeReasonType: Int,
    val isCloseDueToGsmCall: Boolean,
    val closeAfterAnnouncement: Boolean,
) : InCallAction

data class VolumeKeyAction(val keyCode: Int) : InCallAction
