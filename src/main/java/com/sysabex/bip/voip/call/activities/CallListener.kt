package com.sysabex.bip.voip.call.activities

import android.app.Activity
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

/** Closes the call-ended screen once a new call rings, so the incoming call can show. */
class CallListener(private val activity: Activity) : CoreListenerStub() {
    override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
        if (state == Call.State.IncomingReceived) activity.finish()
    }
}
