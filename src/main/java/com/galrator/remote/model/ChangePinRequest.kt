package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for a new wallet password (changePin): the old one and the new one. */
class ChangePinRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("oldPin") @JvmField val oldPin: String? = null,
    @SerializedName("newPin") @JvmField val newPin: String? = null,
) : BaseRequest(requestHeader)
