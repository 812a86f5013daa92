/*
 * This is the repeatWhen handler for the general timeout timer.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.subjects.BehaviorSubject

/** General timeout repeat mapper. */
internal class GeneralTimeoutRepeatMapper(
    private val repeatTimerSubject: BehaviorSubject<Boolean>,
) : (Observable<Any>) -> ObservableSource<*> {
    override fun invoke(completed: Observable<Any>): ObservableSource<*> {
        // switchMap keeps only the ParticlesContent stream for the latest completion; it passes 1,
        // where the debounce mapper passes 0.
        return completed.switchMap(ParticlesContent(repeatTimerSubject, 1))
    }
}
