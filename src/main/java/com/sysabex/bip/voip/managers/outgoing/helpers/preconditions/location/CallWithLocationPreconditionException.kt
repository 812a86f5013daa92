/*
 * Call precondition failure with separate user and log texts; only messageForLog becomes the
 * exception message, and errorType is a plain Int that the companion constants name.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

class CallWithLocationPreconditionException(
    val messageForUser: String = "",
    val messageForLog: String,
    val errorType: Int
) : Exception(messageForLog) {
    companion object {
        const val ERROR_GPS_DISABLED = 1
        const val ERROR_LOCATION_PERMISSION_DENIED = 2
        const val ERROR_LOCATION_INCORRECT = 3
        const val ERROR_MICROPHONE = 4
    }
}
