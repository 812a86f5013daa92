package com.sysabex.biputil.ui.base.adapters

import io.reactivex.disposables.Disposable

/** A list adapter that holds its rows' subscriptions until it leaves the list. */
interface BipRecyclerViewAdapter<T> {
    fun addDisposable(disposable: Disposable)
}
