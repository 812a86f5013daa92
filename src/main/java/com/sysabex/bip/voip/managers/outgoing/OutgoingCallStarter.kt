/*
 * Wraps the start of an outgoing call in a Callable, so it runs only when called and returns
 * CallManager.startCall's result for the request's msisdn.
 */
package com.sysabex.bip.voip.managers.outgoing

import com.sysabex.bip.voip.call.CallManager
import java.util.concurrent.Callable
import o.OutgoingCallRequest

internal class OutgoingCallStarter(private val request: OutgoingCallRequest): Callable<Any?> {
    override fun call(): Any? {
        CallManager.getInstance()
        return CallManager.startCall(null, request.msisdn)
    }
}
