/*
 * Base type for health events reported under the "UIFrozen" tag.
 */
package com.sysabex.bip.analytics.health.event

sealed class UIFrozenHealth(
    message: String,
    throwable: Throwable? = null,
    payload: Map<String, @JvmSuppressWildcards Any>? = null
) :
    BipHealthEvent("UIFrozen", message, throwable, payload)
