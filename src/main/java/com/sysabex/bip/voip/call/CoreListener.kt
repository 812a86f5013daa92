package com.sysabex.bip.voip.call

import kotlinx.coroutines.channels.ProducerScope
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

/** The engine listener behind Core.getCoreUpdatesFlow: each call state change hands the core on to the flow. */
internal class CoreListener(private val scope: ProducerScope<Core>) : CoreListenerStub() {
    override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
        scope.trySend(core)
    }
}
