/*
 * Starts the Obsalio init performance trace when it receives a `Disposable`. It stores the trace
 * in a shared `Ref`, so the code that holds the `Ref` can reach it.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.utils.performance.AppInitPerfUtils
import kotlin.jvm.internal.Ref
import common.PerfTrace
import common.TraceNames
import io.reactivex.disposables.Disposable

internal class ObsalioInitTraceStarter(
    private val obsalioInitTrace: Ref.ObjectRef<PerfTrace?>,
    private val appInitPerfUtils: AppInitPerfUtils
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        obsalioInitTrace.element = appInitPerfUtils.startTrace(TraceNames.OBSALIO_INIT)
    }
}
