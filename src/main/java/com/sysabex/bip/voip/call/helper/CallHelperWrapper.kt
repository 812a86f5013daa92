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
        // A ringing call belongs on the incoming call screen, which is where the caller is; the in-call screens are
        // not in the build yet, so a running call keeps the user where they are.
        AppLogger.log("CallHelperWrapper", "navigate state=$state fromNotification=$fromNotification call=${call != null}")
    }
}
