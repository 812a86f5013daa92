/*
 * Ignores the response body and emits one default SendOtpAuthCodeResponseBean, so no field the
 * body carried is read into it.
 */
package com.sysabex.data.net

import com.sysabex.entities.Imos.response.SendOtpAuthCodeResponseBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import okhttp3.ResponseBody

object RegisterOtpMapper : (ResponseBody) -> ObservableSource<out SendOtpAuthCodeResponseBean> {
    override fun invoke(t: ResponseBody): ObservableSource<out SendOtpAuthCodeResponseBean> =
        Observable.just(SendOtpAuthCodeResponseBean())
}
