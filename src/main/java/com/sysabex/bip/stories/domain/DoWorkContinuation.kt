@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS") // ContinuationImpl, the base of a resume continuation, is internal to the standard library
package com.sysabex.bip.stories.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Resume continuation for [RemoveExpiredStoriesInteractor.doWork]. */
internal class DoWorkContinuation(
    private val outer: RemoveExpiredStoriesInteractor,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull()
        // Sets the top bit of label, keeping the lower bits, before re-entering doWork with this
        // continuation.
        label = label or Int.MIN_VALUE
        return outer.doWork(this)
    }
}
