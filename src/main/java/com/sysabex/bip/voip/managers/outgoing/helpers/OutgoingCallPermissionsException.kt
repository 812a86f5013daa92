package com.sysabex.bip.voip.managers.outgoing.helpers

/** The user did not grant the permissions an outgoing call needs (microphone; camera too for video). */
class OutgoingCallPermissionsException(val messageForLog: String, cause: Throwable? = null) : Exception(messageForLog, cause)
