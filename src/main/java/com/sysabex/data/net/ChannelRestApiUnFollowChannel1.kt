/*
 * Turns a response body into a one-item observable holding its full text, in the shape that
 * flat-mapping operators expect.
 */
package com.sysabex.data.net

import io.reactivex.Observable
import io.reactivex.ObservableSource

import okhttp3.ResponseBody

// Emits the response body as text.
internal object ChannelRestApiUnFollowChannel1 : Function1<ResponseBody, ObservableSource<String>> {
    override fun invoke(body: ResponseBody): ObservableSource<String> {
        // The body is read inside invoke itself, so any failure while reading it is thrown from
        // invoke, not emitted as an error.
        return Observable.just(body.string())
    }
}
