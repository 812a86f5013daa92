/*
 * Turns any response body into a new EmptyResponseBean directly, not wrapped in an Observable.
 */
package com.sysabex.data.net

import com.sysabex.entities.Imos.response.EmptyResponseBean
import okhttp3.ResponseBody

object MediaRecoverMapper : (ResponseBody) -> EmptyResponseBean {
    override fun invoke(t: ResponseBody) = EmptyResponseBean()
}
