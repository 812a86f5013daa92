package com.sysabex.biputil.ui.util.rxjava.extension

import io.reactivex.ObservableSource
import io.reactivex.subjects.BehaviorSubject

/**
 * Repeat handler of the buffered-timeout chains (0: the debounce chain, 1: the general-timeout chain).
 * Each time a chain completes, it starts again once repeatTimerSubject holds true, which
 * BufferedEmitLogger sets before it stops the chains.
 */
internal class ParticlesContent(
    private val repeatTimerSubject: BehaviorSubject<Boolean>,
    private val chain: Int,
) : (Any) -> ObservableSource<Boolean> {
    override fun invoke(completed: Any): ObservableSource<Boolean> =
        repeatTimerSubject.filter { it }.take(1)
}
