package com.sysabex.bip.voip.call

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

/** One state change of a call, as the engine reports it. */
class CallStateEvent(val call: Call, val state: Call.State, val message: String?)

/** The engine's call state changes as a flow (listening while collected). */
object CallStateFlows {
    fun callStateEvents(core: Core): Flow<CallStateEvent> = callbackFlow {
        val listener = object : CoreListenerStub() {
            override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
                trySend(CallStateEvent(call, state, message))
            }
        }
        core.addListener(listener)
        awaitClose { core.removeListener(listener) }
    }
}

/** What the other side of the call in progress can do. */
object CallStateFlags {
    /** The other side can hold the call. */
    @JvmField
    var isHold = false

    /** The call's controls may be used (the video screen's buttons start enabled). */
    @JvmField
    var controlsEnabled = true
}
