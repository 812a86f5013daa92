package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to getClientParams: the client params, by name (each a list of values). */
class ClientParamsResponse : BaseResponse() {
    @SerializedName("clientParams") @JvmField var clientParams: Map<String, List<String>> = emptyMap()
}
