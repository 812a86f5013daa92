/*
 * Groups items into lists that close once per timeoutMs milliseconds, using the same shared stream
 * both as data and as the sampling boundary.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/** sample + buffer. */
internal class BufferedSampleLambda(
    private val timeoutMs: Long,
    private val scheduler: Scheduler,
) : (Observable<Any>) -> ObservableSource<List<Any>> {
    override fun invoke(shared: Observable<Any>): ObservableSource<List<Any>> {
        // sample emits only in periods with new items, and emitLast set to true makes it emit the
        // pending item when the source completes.
        val sampler = shared.sample(timeoutMs, TimeUnit.MILLISECONDS, scheduler, true)
        return shared.buffer(sampler)
    }
}
