package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for an SMS code sent to the user's number (sendOtp). */
class SendOtpRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("msisdn") @JvmField val msisdn: String? = null,
) : BaseRequest(requestHeader)
