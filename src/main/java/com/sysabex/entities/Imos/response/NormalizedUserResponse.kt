/*
 * Gson maps a number-normalization reply here: the raw number, its nullable normalized form, the
 * bip flag, a transaction id, and the error code and text.
 */
package com.sysabex.entities.Imos.response

import com.google.gson.annotations.SerializedName

data class NormalizedUserResponse(
    @SerializedName("raw") val rawNumber: String,
    @SerializedName("norm")val normalizedNumber: String?,
    @SerializedName("bip") val isBipUser: Boolean,
    @SerializedName("txnID") val txnID : String,
    @SerializedName("errorCode") val errorCode : String,
    @SerializedName("errorDesc") val errorDesc : String
)
