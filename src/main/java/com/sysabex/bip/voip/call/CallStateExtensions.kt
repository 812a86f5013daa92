package com.sysabex.bip.voip.call

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import org.linphone.core.Call
import org.linphone.core.MediaDirection

/** Held by either side. */
fun Call.State.isHeld(): Boolean = CallStateChecks.isHeldState(this)

fun Call.State.isConnecting(): Boolean = CallStateChecks.isConnectingState(this)

/** The call is not up (its media does not run). */
fun Call.State.isInactive(): Boolean = !CallStateChecks.isRunning(this)

/** The status line of a video call in this state. */
val Call.State.statusText: String
    get() = when {
        this == Call.State.OutgoingRinging || this == Call.State.IncomingReceived -> AppContextHolder.context.getString(R.string.ringing_uppercase)
        this == Call.State.PausedByRemote || this == Call.State.Pausing -> AppContextHolder.context.getString(R.string.reconnecting)
        this == Call.State.Paused -> AppContextHolder.context.getString(R.string.call_on_hold)
        CallStateChecks.isConnectingState(this) -> AppContextHolder.context.getString(R.string.calling)
        else -> ""
    }

/** This side sends video. */
val MediaDirection.isSending: Boolean
    @JvmName("sendsVideo") get() = this == MediaDirection.SendRecv || this == MediaDirection.SendOnly

val MediaDirection.isReceiving: Boolean
    @JvmName("receivesVideo") get() = this == MediaDirection.SendRecv || this == MediaDirection.RecvOnly

fun MediaDirection.isSending(): Boolean = isSending

fun MediaDirection.isReceiving(): Boolean = isReceiving
