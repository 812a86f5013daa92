package com.sysabex.biputil.perf

import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

/** Time the stopwatch has run, in unit. */
fun elapsedTime(stopwatch: Stopwatch, unit: TimeUnit): Long = stopwatch.elapsed(unit)
