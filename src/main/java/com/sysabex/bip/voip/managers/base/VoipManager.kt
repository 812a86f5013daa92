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

    /** Ends the call in progress; [origin] names who ended it. */
    fun endCall(origin: String) {
        com.sysabex.bip.logger.AppLogger.info("VoipManager", "endCall from $origin")
        com.sysabex.voip.CoreProvider.getCore()?.currentCall?.terminate()
    }
}
