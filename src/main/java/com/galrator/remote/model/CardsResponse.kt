package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to cardsRequest: the user's cards and the number prefixes of the wallet's own cards. */
class CardsResponse : BaseResponse() {
    @SerializedName("cards") @JvmField var cards: ArrayList<Card> = ArrayList()
    @SerializedName("galratorCardBinList") @JvmField var galratorCardBinList: ArrayList<String> = ArrayList()
}
