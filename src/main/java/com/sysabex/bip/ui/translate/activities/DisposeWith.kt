package com.sysabex.bip.ui.translate.activities

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Hands the subscription to [disposables], which dispose of it with the screen. */
fun Disposable.disposeWith(disposables: CompositeDisposable) {
    disposables.add(this)
}
