package com.sysabex.voip

import com.sysabex.bip.logger.AppLogger

/** Why a call ended, as the call code carries it (only the constants the callers name). */
enum class CallEndReasons(val code: Int) {
    /** The other side took a phone network call. */
    REMOTE_GSM(1),
}

/** Anything kept in CoreProvider's callListeners; the screens that follow the calls are [CallListener]s. */
interface CallObserver

/** Something that follows the engine's calls while it is registered with CoreProvider. */
interface CallListener : CallObserver

/** What the app tells of the call in progress: the own microphone's mute state. */
class CallInfoManager private constructor() {
    @Volatile
    var isMicMuted: Boolean = false
        private set

    fun setMicMuted(muted: Boolean) {
        AppLogger.log("CallInfoManager", "micMuted: $muted")
        isMicMuted = muted
    }

    companion object {
        private val instance = CallInfoManager()

        @JvmStatic
        fun getInstance(): CallInfoManager = instance
    }
}
