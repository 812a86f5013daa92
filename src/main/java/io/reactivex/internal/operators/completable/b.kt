package io.reactivex.internal.operators.completable

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.internal.disposables.EmptyDisposable

/**
 * RxJava's error Completable under the obfuscated name its callers use: it ends with [error] at once. [kind] is the
 * form the merged operator is asked for; 2, the one its callers name, is this error form.
 */
class b(private val error: Throwable, private val kind: Int) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        require(kind == 2) { "only the error form (2) is known" }
        EmptyDisposable.error(error, observer)
    }
}
