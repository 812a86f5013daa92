@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS") // ContinuationImpl, the base of a resume continuation, is internal to the standard library
package com.sysabex.bip.stories.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume continuation for [SortedUsersMapCollector.emit], the collector that maps
 * sorted user lists downstream.
 */
class SortedUsersMapContinuation(
    private val outer: SortedUsersMapCollector,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var savedValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull()
        // Sets the top bit of label, leaving the lower bits unchanged, then re-enters emit with
        // this continuation.
        label = label or Int.MIN_VALUE
        return outer.emit(null, this)
    }
}
