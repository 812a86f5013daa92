/*
 * For any ResponseBody, returns Observable.just of a fresh EmptyResponseBean; nothing from the
 * body is parsed or kept.
 */
package com.sysabex.data.net

import com.sysabex.entities.Imos.response.EmptyResponseBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import okhttp3.ResponseBody

object SuggestMapper : (ResponseBody) -> ObservableSource<out EmptyResponseBean> {
    override fun invoke(t: ResponseBody): ObservableSource<out EmptyResponseBean> = Observable.just(EmptyResponseBean())
}
