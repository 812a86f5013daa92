package com.sysabex.bip.voip.impl.data.provider

import com.sysabex.bip.voip.call.CallStateFlows
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.linphone.core.Call

/** The engine's call in progress: as a value read now, and as a flow that follows it. */
class CurrentCallProvider {

    /** The call in progress when asked, or else the one that ended last (null when there was none). */
    @JvmField
    val call: Call? = CoreProvider.getCore()?.let { core -> core.currentCall ?: CoreProvider.getInstance().lastCall?.takeIf { it.core === core } }

    val currentCall: Flow<Call?> = flow {
        val core = CoreProvider.getCore()
        emit(core?.currentCall)
        if (core != null) emitAll(CallStateFlows.callStateEvents(core).map { core.currentCall })
    }
}
