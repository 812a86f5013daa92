package com.galrator.remote.model.base

import com.google.gson.annotations.SerializedName

/** A wallet request that carries only its header (the device and the transaction id). */
open class BaseRequest(
    @SerializedName("requestHeader")
    @JvmField var requestHeader: RequestHeader? = null,
)
