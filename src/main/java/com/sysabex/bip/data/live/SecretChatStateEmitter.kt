package com.sysabex.bip.data.live

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Computes the initial state on the IO dispatcher and emits it if still active. */
internal suspend fun FlowCollector<Boolean>.emitInitialState(initialValue: () -> Boolean) {
    val initial = withContext(Dispatchers.IO) {
        computeInitialValue(initialValue)
    }
    // Throws CancellationException instead of emitting if the collector was cancelled during the
    // IO work.
    currentCoroutineContext().ensureActive()
    emit(initial)
}
