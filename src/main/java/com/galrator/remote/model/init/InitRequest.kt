package com.galrator.remote.model.init

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/**
 * The wallet session's first request: the device's network kind ("MOBILE" or "WIFI"), the seamless-login token, the
 * user's number and the language; hashData is the request's hash with the session's key, set last.
 */
class InitRequest(
    requestHeader: RequestHeader?,
    @SerializedName("networkType") @JvmField var networkType: String?,
    @SerializedName("token") @JvmField var token: String?,
    @SerializedName("msisdn") @JvmField var msisdn: String?,
    @SerializedName("language") @JvmField var language: String?,
) : BaseRequest(requestHeader) {
    @SerializedName("hashData")
    @JvmField var hashData: String? = null

    /** [hashData] under the main page's name. */
    fun setHashData(hash: String?) {
        hashData = hash
    }
}
