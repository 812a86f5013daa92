package com.sysabex.util

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/** A Kotlin flow as an Rx stream (kotlinx-coroutines-rx2), for the Java pages that subscribe to one. */
object ObservableConverter {
    @JvmStatic
    fun <T : Any> from(flow: Flow<T>): Observable<T> = flow.asObservable()
}
