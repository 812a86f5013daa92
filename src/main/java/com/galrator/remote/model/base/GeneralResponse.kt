package com.galrator.remote.model.base

import com.google.gson.annotations.SerializedName

/** The outcome part of a wallet answer: its result code ("0": done) and the text that tells it. */
class GeneralResponse(
    @SerializedName("resultCode") @JvmField var resultCode: String = "",
    @SerializedName("resultDescription") @JvmField var resultDescription: String = "",
)
