/*
 * Runs on each emitted buffer: it updates both timer subjects shared with BufferedTimeoutStage and
 * logs the list's size and contents.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.sysabex.bip.logger.AppLogger
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/** Buffer emit loglar ve sinyaller. */
internal class BufferedEmitLogger(
    private val repeatTimerSubject: BehaviorSubject<Boolean>,
    private val stopTimerSubject: PublishSubject<Unit>,
    private val tag: String,
) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        // True goes in before the stop signal, so repeatTimerSubject already holds it when
        // takeUntil ends the timer streams and their repeat mappers run.
        repeatTimerSubject.onNext(true)
        stopTimerSubject.onNext(Unit)
        AppLogger.debug(
            tag,
            "Emitted ${list.size} buffered items: $list",
        )
    }
}
