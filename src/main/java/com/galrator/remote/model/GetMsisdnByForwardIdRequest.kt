package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.google.gson.annotations.SerializedName
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the number a forward id stands for (getMsisdnByForwardId); its fields beyond the header come with the pages that fill them. */
class GetMsisdnByForwardIdRequest(
    requestHeader: RequestHeader? = null,
    @SerializedName("forwardId") @JvmField var forwardId: String? = null,
) : BaseRequest(requestHeader)
