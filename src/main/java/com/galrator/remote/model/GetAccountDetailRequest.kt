package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.google.gson.annotations.SerializedName
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the account behind a scanned code (getAccountDetail); its fields beyond the header come with the pages that fill them. */
class GetAccountDetailRequest(
    requestHeader: RequestHeader? = null,
    /** The scanned code's content: the account it names. */
    @SerializedName("content") @JvmField var content: String? = null,
) : BaseRequest(requestHeader)
