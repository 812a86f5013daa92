package com.sysabex.voip

import com.sysabex.bip.voip.call.CallManager

/** What one side of a call tells of its microphone and camera (null: not told). */
data class CallInfoState(
    @JvmField var muted: Boolean? = null,
    var isCameraDisabled: Boolean? = null,
    var newVersionAvailable: Boolean = false,
)

/** Publishes the own side's call info to the call's followers (CallManager.callInfoStateSubject). */
class CallInfoHolder private constructor() {
    fun publish(state: CallInfoState) = CallManager.getInstance().callInfoStateSubject.onNext(state)

    companion object {
        private val instance = CallInfoHolder()

        @JvmStatic
        fun getInstance(): CallInfoHolder = instance
    }
}
