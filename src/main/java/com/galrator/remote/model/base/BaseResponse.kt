package com.galrator.remote.model.base

import com.google.gson.annotations.SerializedName

/** A wallet answer: its header (the result code, "0" for success, and the text to show). */
open class BaseResponse {
    @SerializedName("responseHeader")
    @JvmField var responseHeader: ResponseHeader? = null

    /** The server answered the request as done (result code "0"). */
    val isSuccess: Boolean get() = responseHeader?.responseCode == "0"
}
