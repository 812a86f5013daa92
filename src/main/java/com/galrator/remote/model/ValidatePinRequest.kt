package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for the wallet password the user typed (validatePin: the sign-in). */
class ValidatePinRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("pin") @JvmField val pin: String? = null,
) : BaseRequest(requestHeader)
