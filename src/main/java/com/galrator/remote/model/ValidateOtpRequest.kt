package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for the SMS code the user typed (validateOtp), under the sent code's reference. */
class ValidateOtpRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("otp") @JvmField val otp: String? = null,
    @SerializedName("otpReferenceId") @JvmField val otpReferenceId: String? = null,
) : BaseRequest(requestHeader)
