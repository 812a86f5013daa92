/*
 * Builds a buffer boundary from two timers on the shared stream. One fires after a quiet gap, and
 * the other fires a fixed time after the first item. Both end when stopTimerSubject emits and
 * restart through repeatWhen mappers that get repeatTimerSubject.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** publish + debounce stream oluşturma. */
internal class BufferedTimeoutStage(
    private val timeoutAfterLast: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler,
    private val stopTimerSubject: PublishSubject<Unit>,
    private val generalTimeout: Long,
    private val tag: String,
    private val repeatTimerSubject: BehaviorSubject<Boolean>,
) : (Observable<Any>) -> ObservableSource<List<Any>> {
    override fun invoke(it: Observable<Any>): ObservableSource<List<Any>> {
        // autoConnect connects on the first subscriber, the merge below, and keeps a single
        // debounce subscription shared.
        val debouncePublish =
            it
                .debounce(timeoutAfterLast, timeUnit, scheduler)
                .doOnNext(DebounceTimeoutLogger(tag, timeoutAfterLast, timeUnit))
                .takeUntil(stopTimerSubject)
                .repeatWhen(DebounceRepeatMapper(repeatTimerSubject))
                .publish()
                .autoConnect()
        // This timer flushes streams that never pause: items every 1 unit never satisfy a 5-unit
        // debounce, but their list still closes at 60.
        val generalPublish =
            it
                .take(1)
                .delay(generalTimeout, timeUnit, scheduler)
                .doOnNext(GeneralTimeoutLogger(tag, generalTimeout, timeUnit))
                .takeUntil(stopTimerSubject)
                .repeatWhen(GeneralTimeoutRepeatMapper(repeatTimerSubject))
        val bufferTrigger = debouncePublish.mergeWith(generalPublish)
        // Every boundary signal from either timer closes the current list.
        return it.buffer(bufferTrigger)
    }
}
