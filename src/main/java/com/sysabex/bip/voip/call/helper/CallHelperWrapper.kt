package com.sysabex.bip.voip.call.helper

import com.sysabex.bip.logger.AppLogger
import org.linphone.core.Call

/** Takes the user to the call screen that fits the state of the call in progress. */
class CallHelperWrapper {
    /** The device's network. */
    val networkStatusProvider: javax.inject.Provider<com.sysabex.bip.net.NetworkStatusProvider> =
        javax.inject.Provider { com.sysabex.bip.net.NetworkStatusProvider(com.sysabex.bip.AppContextHolder.context) }

    /** Mutes the microphone, or turns it back on. */
    fun setMic() {
        val core = com.sysabex.voip.CoreProvider.getCore() ?: return
        core.isMicEnabled = !core.isMicEnabled
    }

    fun isCallPresent(): Boolean = com.sysabex.voip.CoreProvider.getCore()?.currentCall != null

    /** Online over a network that carries the internet. */
    fun isAppropriateInternetConnection(): Boolean = networkStatusProvider.get().currentStatus().isConnected

    fun navigate(call: Call?, state: Call.State?, fromNotification: Boolean) {
        AppLogger.log("CallHelperWrapper", "navigate state=$state fromNotification=$fromNotification call=${call != null}")
        // A ringing call belongs on the incoming call screen, which is where the caller is, and an ended one has no
        // screen; any other call is shown on the in-call screen.
        if (call == null || state == null || state == Call.State.IncomingReceived ||
            com.sysabex.bip.voip.call.CallStateChecks.isEndedState(state)
        ) return
        com.sysabex.bip.voip.call.CallManager.getInstance().startPhoneActivity(com.sysabex.bip.AppContextHolder.context,
            com.sysabex.bip.voip.call.CallManager.PhoneNavigationType.IN_CALL)
    }
}
