package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.galrator.remote.model.base.GeneralResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to getAccountDetail: its header; the fields beyond it come with the pages that read them. */
class GetAccountDetailResponse : BaseResponse() {
    @SerializedName("result") @JvmField var result: GeneralResponse = GeneralResponse()
}
