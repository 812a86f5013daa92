/*
 * Subscribe hook that replaces the shared ref's stopwatch with a new one, so timing restarts at
 * each subscription.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.google.common.base.Stopwatch
import com.sysabex.biputil.perf.PerformanceTimer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/** Abonelikte kronometreyi başlatır. */
internal class TimeMeasureStartFirst(
    private val sw: Ref.ObjectRef<Stopwatch>,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        // TimeMeasureReport reads this ref, so this must run first.
        sw.element = PerformanceTimer.startStopwatch()
    }
}
