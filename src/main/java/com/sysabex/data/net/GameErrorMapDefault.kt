/*
 * Maps each throwable from an error stream through a ResponseMapper built from GameHttpErrorMapper
 * and the constant 13, matching the handler shape that RxJava's retryWhen accepts.
 */
package com.sysabex.data.net

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object GameErrorMapDefault: (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(observable: Observable<Throwable>): ObservableSource<*> {
        return observable.flatMap(ResponseMapper(GameHttpErrorMapper, 13))
    }
}
