package com.sysabex.bip.utils.performance;

/** The screen phases whose duration is measured. */
public enum PerformanceTraceType {
    CONVERSATIONS_SCREEN,
    CONVERSATIONS_TABS
}
