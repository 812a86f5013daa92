package com.sysabex.util

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Kotlin state flows as Rx streams, for the Java screens. */
object RxFlows {

    /** A state a view model holds; its current value is flow.getValue(). */
    class Holder<T>(initial: T) {
        @JvmField
        val flow = MutableStateFlow(initial)
    }

    /** The state's values as they change, the current one first; disposing stops the collection. */
    @JvmStatic
    fun <T : Any> toObservable(holder: Holder<T>): Observable<T> = Observable.create { emitter ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            holder.flow.collect { emitter.onNext(it) }
        }
        emitter.setCancellable { job.cancel() }
    }
}
