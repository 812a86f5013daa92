package com.galrator.remote.model

import com.google.gson.annotations.SerializedName

/** A named value sent along with a wallet request (getAccount: CALL_STEP). */
class ExtraParameters(
    @SerializedName("key") @JvmField val key: String,
    @SerializedName("value") @JvmField val value: String,
)
