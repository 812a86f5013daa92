/*
 * This is the repeatWhen handler for the debounce timer.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.subjects.BehaviorSubject

/** Debounce repeat mapper. */
internal class DebounceRepeatMapper(
    private val repeatTimerSubject: BehaviorSubject<Boolean>,
) : (Observable<Any>) -> ObservableSource<*> {
    override fun invoke(completed: Observable<Any>): ObservableSource<*> {
        // switchMap keeps only the ParticlesContent stream for the latest completion; it passes 0,
        // where the general mapper passes 1.
        return completed.switchMap(ParticlesContent(repeatTimerSubject, 0))
    }
}
