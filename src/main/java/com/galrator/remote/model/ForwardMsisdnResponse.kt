package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.galrator.remote.model.base.GeneralResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to forwardMsisdn: its header; the fields beyond it come with the pages that read them. */
class ForwardMsisdnResponse : BaseResponse() {
    @SerializedName("generalResponse") @JvmField var generalResponse: GeneralResponse = GeneralResponse()
}
