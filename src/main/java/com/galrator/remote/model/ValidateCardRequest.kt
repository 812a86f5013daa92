package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader
import com.google.gson.annotations.SerializedName

/** The wallet request for a card checked as the user's (validateCard): the card and its expiry, as the page fills them. */
class ValidateCardRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader) {
    @SerializedName("cardId") @JvmField var cardId: String = ""
    @SerializedName("expDateMonth") @JvmField var expDateMonth: String = ""
    @SerializedName("expDateYear") @JvmField var expDateYear: String = ""
    @SerializedName("payeUIDLast5Digits") @JvmField var payeUIDLast5Digits: String = ""
    @SerializedName("cardBrand") @JvmField var cardBrand: String = ""
}
