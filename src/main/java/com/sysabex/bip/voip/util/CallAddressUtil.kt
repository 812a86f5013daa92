package com.sysabex.bip.voip.util

import android.view.Window
import android.view.WindowManager
import com.sysabex.data.util.JidUtils
import org.linphone.core.Address
import org.linphone.core.Call

/** Helpers of the call screens: their window, and telling calls apart by the other side's address. */
object CallAddressUtil {

    /** A call screen shows over the lock screen and keeps the display on; [turnScreenOn] also wakes it. */
    @JvmStatic
    fun configureWindow(window: Window, turnScreenOn: Boolean) {
        var flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        if (turnScreenOn) flags = flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        window.addFlags(flags)
    }

    /** Both calls are with the same remote address. */
    @JvmStatic
    fun isSameCallAddress(call: Call, other: Call): Boolean =
        call.remoteAddress?.asStringUriOnly() == other.remoteAddress?.asStringUriOnly()

    /** The MessageType value of a call: an outgoing one is of the type it was started as, an incoming one video or voice. */
    @JvmStatic
    fun getCallType(call: Call, dir: Call.Dir?): Int = when {
        dir == Call.Dir.Outgoing -> com.sysabex.bip.voip.call.CallManager.callType
        call.remoteParams?.isVideoEnabled == true -> com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL.value
        else -> com.sysabex.entities.sql.MessageType.CALL.value
    }

    /** The user part of the other side's SIP address (its number). */
    @JvmStatic
    fun getRemoteContactAddress(address: Address?): String? = address?.username

    /** The jid of the other side of the call. */
    @JvmStatic
    fun getRemoteJid(address: Address?): String = JidUtils.toJid(address?.username ?: "")

    /** Whether the engine still holds a call that has not ended. */
    @JvmStatic
    fun hasActiveCall(): Boolean = com.sysabex.voip.CoreProvider.getCore()?.currentCall
        ?.let { !com.sysabex.bip.voip.call.CallStateChecks.isEndedState(it.state) } == true

    /** The name of a call's type (a MessageType value) as the analytics report it. */
    @JvmStatic
    fun getCallTypeName(callType: Int): String = when (callType) {
        com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL.value -> "Video"
        com.sysabex.entities.sql.MessageType.BIP_OUT_CALL.value -> "BipOut"
        else -> "Voice"
    }

    /** Whether a VoIP call is going on now (the engine has a current call). */
    @JvmStatic
    fun isCallInProgress(): Boolean = com.sysabex.voip.CoreProvider.getCore()?.currentCall != null

    /**
     * A call row's second line for a call with the given state text: the state, then what kind of call it was
     * (video or voice).
     */
    @JvmStatic
    fun getCallLabel(context: android.content.Context, state: String, messageType: Int, direction: Int, isVoice: Boolean): String {
        val kind = context.getString(
            if (isVoice) com.sysabex.bip.R.string.history_group_voice_call else com.sysabex.bip.R.string.history_group_video_call
        )
        return "$state, $kind"
    }

    /** The same line under the name the call search rows call. */
    @JvmStatic
    fun getCallTextForCallType(context: android.content.Context, state: String, messageType: Int, direction: Int, isVoice: Boolean): String =
        getCallLabel(context, state, messageType, direction, isVoice)

    /** The same line under the name the conference info screen calls. */
    @JvmStatic
    fun getCallTypeLabel(context: android.content.Context, state: String, messageType: Int, direction: Int, isVoice: Boolean): String =
        getCallLabel(context, state, messageType, direction, isVoice)

    /** A call detail row's text: the call's line (state, kind), then its duration when it lasted. */
    @JvmStatic
    fun getCallDescription(context: android.content.Context, state: String, messageType: Int, durationSeconds: Long, isVoice: Boolean): String {
        val label = getCallLabel(context, state, messageType, 0, isVoice)
        return if (durationSeconds > 0) label + " " + com.sysabex.biputil.TimeUtils.formatDuration(durationSeconds.toInt()) else label
    }
}
