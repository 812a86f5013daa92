package com.sysabex.bip.voip.call.viewmodel

import com.sysabex.bip.logger.AppLogger

internal fun com.sysabex.bip.voip.call.viewmodel.InCallViewModel.startCallListeningState() {
    // Without outgoing call info or an address, the state is left unchanged. Once the setup is over, the outgoing call
    // is the engine's current call.
    (fgOutgoingCallManager.getCurrentCall()?.bipCall?.destination ?: currentCall?.remoteAddress?.username)?.let { address ->
            val callInfo = callManager.getCallInfo4(address, "InCallViewModel")
            AppLogger.log("InCallViewModel", "Call state flow started, initial state: info($callInfo)")
            // Only callInfo is replaced; other state fields are kept.
            updateState {
                it.copy(
                    callInfo = callInfo
                )
            }
    }
}
