package com.sysabex.bip.voip.impl.ui.models.incoming

import org.linphone.core.Call

/** Anything the incoming call screen asks its view model to do. */
interface IncomingCallIntent

/** The screen's own actions (the call controls add theirs as subclasses). */
open class IncomingCallAction : IncomingCallIntent {
    companion object {
        /** Silence the ringtone (volume or power key). */
        @JvmField
        val STOP_RINGING = IncomingCallAction()

        /** The screen went to the background. */
        @JvmField
        val PAUSE = IncomingCallAction()
    }
}

/** The screen is going away: the ringtone stops. */
class StopRingingAction : IncomingCallIntent

/** What the view model tells the screen once. */
interface IncomingCallEffect

/**
 * The screen's effects. The view model names some of them differently from the screen; the pairs are one effect
 * (companion names below).
 */
enum class IncomingCallEvent : IncomingCallEffect {
    SHOW_CALL_ENDED_REASON, FINISH, CLOSE_SCREEN, OPEN_BIP_ACTIVITY, STOP_RINGING, CALL_ACCEPTED,
    SHOW_INCOMING_CALL, CALL_MISSING;

    companion object {
        @JvmField val ShowCallEndedReason = SHOW_CALL_ENDED_REASON
        @JvmField val ShowCallEnded = SHOW_CALL_ENDED_REASON
        @JvmField val NavigateToBip = OPEN_BIP_ACTIVITY
        @JvmField val CallConnected = CALL_ACCEPTED
        @JvmField val ShowIncomingCall = SHOW_INCOMING_CALL
        @JvmField val CallMissing = CALL_MISSING
    }
}

/**
 * What the incoming call screen shows: whether the call is a video call (unknown until the call or its push says),
 * whether the other side sends video, whether it rings, and the engine's call.
 */
data class IncomingCallUiState(
    val isVideoCall: Boolean?,
    val isRemoteVideoEnabled: Boolean?,
    val isRinging: Boolean,
    val call: Call? = null,
) {
    val videoCallFlag: Boolean? get() = isVideoCall
    val videoCallFallback: Boolean? get() = isRemoteVideoEnabled

    companion object {
        @JvmField
        val Initial = IncomingCallUiState(isVideoCall = null, isRemoteVideoEnabled = null, isRinging = false)
    }
}
