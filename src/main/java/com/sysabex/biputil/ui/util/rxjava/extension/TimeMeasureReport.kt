/*
 * Reports the elapsed time on the stopwatch that a start hook stored in the shared ref, either to
 * the release log or to debug.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

import com.google.common.base.Stopwatch
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.perf.PerformanceTimer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/** Geçen süreyi milisaniye olarak loglar. */
internal class TimeMeasureReport(
    private val sw: Ref.ObjectRef<Stopwatch>,
    private val prefix: String,
    private val logsForRelease: Boolean,
    private val tag: String,
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // The !! throws if this runs before a start hook has set the stopwatch.
        val millis =
            PerformanceTimer.elapsed(
                sw.element!!,
                TimeUnit.MILLISECONDS,
            ).toString()
        val msg = "$prefix took $millis ms"
        // The flag picks the log channel; the message text stays the same.
        if (logsForRelease) AppLogger.releaseLog(tag, msg) else AppLogger.debug(tag, msg)
    }
}
