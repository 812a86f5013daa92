package com.sysabex.bip.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.Logger
import io.reactivex.disposables.CompositeDisposable

/** Ties a screen's subscriptions to its lifecycle: they are cleared when the screen is destroyed. */
object DisposableUtils {
    @JvmStatic
    fun register(owner: LifecycleOwner, disposable: CompositeDisposable, tag: String) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                Logger.d(tag, "disposing ${disposable.size()} subscriptions")
                disposable.clear()
            }
        })
    }
}
