package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to sendOtp: the reference of the SMS code sent, which its check names. */
class SendOtpResponse : BaseResponse() {
    @SerializedName("otpReferenceId") @JvmField var otpReferenceId: String? = null
}
