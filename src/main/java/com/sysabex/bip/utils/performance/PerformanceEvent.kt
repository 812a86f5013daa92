package com.sysabex.bip.utils.performance

/** The screen phases the call screen times. */
enum class PerformanceEvent { CREATE, START, RESUME }
