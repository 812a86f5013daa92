package com.sysabex.biputil.perf

/** The stopwatches under the chat import module's name. */
typealias PerfTimer = PerformanceTimer
