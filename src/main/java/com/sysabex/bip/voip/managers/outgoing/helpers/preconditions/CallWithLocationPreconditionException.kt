/*
 * Exception for a failed location precondition that carries a user message, a log message and an
 * error type; the nested Callable runs LocationRequest.process only when called.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions

import java.util.concurrent.Callable
import o.LocationRequest

class CallWithLocationPreconditionException(
    @JvmField val messageForUser: String,
    @JvmField val messageForLog: String,
    @JvmField val errorType: Int
) : Exception(messageForLog) {

    /**
     * The log-only form leaves the user message empty and sets error type 3.
     */
    constructor(messageForLog: String) : this("", messageForLog, 3)

    class LocationPreconditionCheck(private val contacts: List<*>?, private val locationRequest: LocationRequest?) :
            Callable<Any?> {

        override fun call(): Any? {
            return LocationRequest.process(contacts, locationRequest)
        }
    }
}
