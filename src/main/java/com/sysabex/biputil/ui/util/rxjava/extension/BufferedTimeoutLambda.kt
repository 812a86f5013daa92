/*
 * Builds the timeout batching pipeline. Each item is logged, then BufferedTimeoutStage closes a
 * list after a quiet gap or a fixed time from a cycle's first item. Empty lists are dropped, and
 * each emitted list drives both timer subjects through BufferedEmitLogger.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * publish + debounce + buffer.
 */
internal class BufferedTimeoutLambda(
    private val tag: String,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler,
) : (Observable<Any>) -> ObservableSource<List<Any>> {
    override fun invoke(shared: Observable<Any>): ObservableSource<List<Any>> {
        // Each invoke creates fresh subjects, so every pipeline keeps its own timer state.
        val repeatTimerSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        val stopTimerSubject: PublishSubject<Unit> = PublishSubject.create()
        // Both values count in timeUnit: with SECONDS, a list closes 5 s after the last item or 60
        // s after the cycle's first item.
        val timeoutAfterLast: Long = 5
        val generalTimeout: Long = 60
        val withLogs = shared.doOnNext(TimeoutTagLogger(tag))
        // publish gives the stage one shared subscription, so each item is logged once, not once
        // per inner subscriber.
        return withLogs
            .publish(
                BufferedTimeoutStage(
                    timeoutAfterLast = timeoutAfterLast,
                    timeUnit = timeUnit,
                    scheduler = scheduler,
                    stopTimerSubject = stopTimerSubject,
                    generalTimeout = generalTimeout,
                    tag = tag,
                    repeatTimerSubject = repeatTimerSubject,
                ),
            )
            .filter(BufferedTimeoutNonEmpty)
            .doOnNext(BufferedEmitLogger(repeatTimerSubject, stopTimerSubject, tag))
    }
}
