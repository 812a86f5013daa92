package com.sysabex.bip.voip.managers.base

/** The app's VoIP calls over the engine. */
interface VoipManager {
    /** The engine's call states. */
    val stateHolder: CallStateHolder get() = CallStateHolder
}

object CallStateHolder {
    val callStates: io.reactivex.Observable<org.linphone.core.Call.State> get() =
        com.sysabex.bip.voip.call.CallManager.getInstance().stateChanges
}

/** The VoIP calls over the Linphone core. */
class VoipManagerImpl : VoipManager {

    /** The call events the VoIP side announces to the screens that follow a call (nothing in the tree announces one yet). */
    @JvmField
    val callEvents = CallEvents()

    class CallEvents {
        @JvmField
        val observable: io.reactivex.Observable<Any> = io.reactivex.subjects.PublishSubject.create()
    }

    /**
     * Releases the call that is over (the call-ended screen's, when the engine still holds it); a call started since, such
     * as the screen's redial, goes on. [origin] names who asks.
     */
    fun endCall(origin: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "endCall from $origin")
        com.sysabex.voip.CoreProvider.getCore()?.currentCall
            ?.takeIf { com.sysabex.bip.voip.call.CallStateChecks.isEndedState(it.state) }?.terminate()
    }
}
