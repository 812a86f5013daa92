package com.galrator.remote.model

import com.google.gson.annotations.SerializedName

/** One of the user's cards (getCards): its id, its masked number and its brand ("PAYE": the wallet's own card). */
class Card(
    @SerializedName("cardId") @JvmField val cardId: String = "",
    @SerializedName("cardNumber") @JvmField val cardNumber: String = "",
    @SerializedName("cardBrand") @JvmField val cardBrand: String = "",
)
