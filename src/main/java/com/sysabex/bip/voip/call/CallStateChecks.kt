package com.sysabex.bip.voip.call

import com.sysabex.voip.CoreProvider
import io.reactivex.Observable
import org.linphone.core.Call
import org.linphone.core.MediaDirection

/** What a call state means for the call screens. */
object CallStateChecks {
    /** The call is up: connected, media running or being updated. */
    @JvmStatic
    fun isRunning(state: Call.State?): Boolean = state == Call.State.Connected || state == Call.State.StreamsRunning ||
        state == Call.State.Updating || state == Call.State.UpdatedByRemote || state == Call.State.Resuming

    /** Held by this side. */
    @JvmStatic
    fun isPaused(state: Call.State?): Boolean = state == Call.State.Paused || state == Call.State.Pausing

    /** The other side sends video in this direction. */
    @JvmStatic
    fun isVideoEnabled(direction: MediaDirection?): Boolean =
        direction == MediaDirection.SendRecv || direction == MediaDirection.RecvOnly

    /** The call in progress is ending or has ended. */
    @JvmStatic
    fun isCallEnding(): Boolean = isEndedState(CoreProvider.getCore()?.currentCall?.state)

    @JvmStatic
    fun isConnectingState(state: Call.State?): Boolean = state == Call.State.OutgoingInit ||
        state == Call.State.OutgoingProgress || state == Call.State.OutgoingRinging ||
        state == Call.State.OutgoingEarlyMedia || state == Call.State.IncomingReceived

    @JvmStatic
    fun isHeldState(state: Call.State?): Boolean = isPaused(state) || state == Call.State.PausedByRemote

    @JvmStatic
    fun isEndedState(state: Call.State?): Boolean =
        state == Call.State.End || state == Call.State.Error || state == Call.State.Released

    /** The states of a source, each as a change to follow. */
    @JvmStatic
    fun <S : Any> observe(states: Observable<S>): Observable<StateChange<S>> = states.map { StateChange(it) }

    class StateChange<S>(val state: S)
}

/** Call state groups of the audio screen. */
object CallStateUtils {
    @JvmStatic
    fun isOutgoing(state: Call.State?): Boolean = state == Call.State.OutgoingInit ||
        state == Call.State.OutgoingProgress || state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia

    @JvmStatic
    fun isEnded(state: Call.State?): Boolean = CallStateChecks.isEndedState(state)

    @JvmStatic
    fun isActive(state: Call.State?): Boolean = CallStateChecks.isRunning(state) || CallStateChecks.isHeldState(state)
}

/** Where the in-call screen takes the user once it closes (the notification's "move to"), and the chat to open. */
class CallUiStateHolder {
    /** 100: home, 201: the chat of [jid], 300: the calls list. */
    var destination: Int = 100

    companion object {
        @JvmStatic
        var jid: String = ""
    }
}
