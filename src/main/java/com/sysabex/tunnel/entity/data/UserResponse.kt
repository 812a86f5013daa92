package com.sysabex.tunnel.entity.data

/** A packet relayed to the web client as the phone received it, and whether it asks for a retry. */
data class UserResponse(val payload: String, val hasRetry: Boolean)
