package common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps a subscription with the screen's others, to end with them. */
object RxDisposables {
    @JvmStatic
    fun add(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }
}
