/*
 * Starts already-running Guava stopwatches under three interchangeable names. elapsed reads one in
 * any TimeUnit without stopping it.
 */
package com.sysabex.biputil.perf

import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

/** Stopwatches for timing work in the log. */
object PerformanceTimer {
    @JvmStatic
    fun startStopwatch(): Stopwatch = Stopwatch.createStarted()

    @JvmStatic
    fun createStarted(): Stopwatch = Stopwatch.createStarted()

    @JvmStatic
    fun start(): Stopwatch = Stopwatch.createStarted()

    @JvmStatic
    fun elapsed(stopwatch: Stopwatch, unit: TimeUnit): Long = stopwatch.elapsed(unit)
}
