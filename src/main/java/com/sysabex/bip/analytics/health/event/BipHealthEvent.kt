package com.sysabex.bip.analytics.health.event

/** A health report: the area it comes from (name), what went wrong, the error if any, and extra values. */
abstract class BipHealthEvent(
    val name: String,
    val message: String,
    val throwable: Throwable? = null,
    val payload: Map<String, @JvmSuppressWildcards Any>? = null,
)
