package shared

import io.reactivex.disposables.Disposable

/** Subscriptions a screen holds until it clears them. */
class DisposableBag : o.CompositeDisposable() {

    /** add under its obfuscated name. */
    fun c(disposable: Disposable) = add(disposable)

    /** add under its other obfuscated name (the calls page's contacts). */
    fun ι(disposable: Disposable) = add(disposable)
}
