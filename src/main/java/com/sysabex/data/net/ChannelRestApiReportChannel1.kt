/*
 * Turns a response body into a one-item observable holding its full text, in the shape that
 * flat-mapping operators expect.
 */
package com.sysabex.data.net

import io.reactivex.Observable
import io.reactivex.ObservableSource

import okhttp3.ResponseBody

// Emits the response body as text.
internal object ChannelRestApiReportChannel1 : Function1<ResponseBody, ObservableSource<String>> {
    override fun invoke(body: ResponseBody): ObservableSource<String> {
        // Observable.just takes an already computed value, so the body is read as soon as invoke
        // runs, not when the result is subscribed.
        return Observable.just(body.string())
    }
}
