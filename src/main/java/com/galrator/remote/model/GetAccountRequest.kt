package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for the signed-in user's wallet account (getAccount), with the values that go with it. */
class GetAccountRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("extraParameters") @JvmField val extraParameters: MutableList<ExtraParameters> = mutableListOf(),
) : BaseRequest(requestHeader)
