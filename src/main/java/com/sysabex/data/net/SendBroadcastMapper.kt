/*
 * Replaces the response body with a TxnEmptyResponseBean holding the txnid of the request bean
 * given at construction.
 */
package com.sysabex.data.net

import com.sysabex.entities.imos.request.BroadcastSmsRequestBean
import com.sysabex.entities.imos.response.TxnEmptyResponseBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import okhttp3.ResponseBody

class SendBroadcastMapper(
    private val requestBean: BroadcastSmsRequestBean,
) : (ResponseBody) -> ObservableSource<out TxnEmptyResponseBean> {
    /**
     * The emitted txnid comes only from requestBean, never from the body t.
     */
    override fun invoke(t: ResponseBody): ObservableSource<out TxnEmptyResponseBean> =
        Observable.just(TxnEmptyResponseBean(requestBean.txnid))
}
