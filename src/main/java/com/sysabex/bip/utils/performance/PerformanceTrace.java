package com.sysabex.bip.utils.performance;

import android.os.SystemClock;

/** One running measurement: what is measured and when it started. */
public final class PerformanceTrace {
    public final PerformanceTraceType type;
    public final long startedAt;

    PerformanceTrace(PerformanceTraceType type) {
        this.type = type;
        this.startedAt = SystemClock.elapsedRealtime();
    }
}
