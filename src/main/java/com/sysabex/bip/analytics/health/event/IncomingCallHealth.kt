package com.sysabex.bip.analytics.health.event

/** Health of an incoming call, reported under the name "IncomingCallHealth". */
abstract class IncomingCallHealth(
    description: String,
    throwable: Throwable? = null,
    payload: Map<String, @JvmSuppressWildcards Any>? = null
) :
    BipHealthEvent("IncomingCallHealth", description, throwable, payload)
