/*
 * Ignores its Boolean input and returns an Observable that runs ThreadIdsCallable over the ids
 * with 0 only when subscribed.
 */
package com.sysabex.bip.sms.ui

import io.reactivex.Observable
import io.reactivex.ObservableSource
import shared.ThreadIdsCallable

class MarkAllAsReadLoader(private val ids: List<Long>) : (Boolean) -> ObservableSource<Any> {
    override fun invoke(it: Boolean): ObservableSource<Any> {
        return Observable.fromCallable(ThreadIdsCallable(ids, 0))
    }

}
