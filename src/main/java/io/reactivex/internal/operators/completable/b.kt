package io.reactivex.internal.operators.completable

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.functions.Action
import io.reactivex.internal.disposables.EmptyDisposable

/**
 * RxJava's Completables under the obfuscated name their callers use. [kind] is the form the merged operator is asked
 * for: 2, an error Completable that ends with [error] at once; 3, one that runs [action] when subscribed (fromAction).
 */
class b private constructor(private val error: Throwable?, private val action: Action?, private val kind: Int) : Completable() {
    constructor(error: Throwable, kind: Int) : this(error, null, kind)

    constructor(action: Action, kind: Int) : this(null, action, kind)

    override fun subscribeActual(observer: CompletableObserver) {
        when (kind) {
            2 -> EmptyDisposable.error(error!!, observer)
            3 -> Completable.fromAction(action!!).subscribe(observer)
            else -> throw IllegalArgumentException("unknown form $kind")
        }
    }
}
