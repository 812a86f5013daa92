/*
 * Batches a burst into lists closed at the first item of each throttle window and again one
 * timeout later, then drops empty lists.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * throttleFirst + buffer.
 */
internal class BufferedStartLambda : (Observable<Any>) -> ObservableSource<List<Any>> {
    /**
     * All three settings must be assigned before invoke; an unset lateinit field throws when read,
     * and timeout starts at 0.
     */
    lateinit var timeUnit: TimeUnit
    var timeout: Long = 0
    lateinit var scheduler: Scheduler

    override fun invoke(shared: Observable<Any>): ObservableSource<List<Any>> {
        val throttleFirst = shared.throttleFirst(timeout, timeUnit, scheduler)
        // For example, with a 300 ms timeout and items at 0, 100 and 200 ms, the boundaries fall
        // at 0 and 300 ms.
        val buffer = shared.buffer(
            throttleFirst
                .mergeWith(throttleFirst.delay(timeout, timeUnit, scheduler)))
        return buffer.filter(BufferedStartNonEmpty)
    }
}
