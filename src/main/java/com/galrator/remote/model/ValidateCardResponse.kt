package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to validateCard: the id of the card check, which the registration names. */
class ValidateCardResponse : BaseResponse() {
    @SerializedName("cardValidationId") @JvmField var cardValidationId: String? = null
}
