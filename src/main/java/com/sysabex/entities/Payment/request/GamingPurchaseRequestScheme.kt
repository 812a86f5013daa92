/*
 * Gson-mapped form of a gaming purchase order, with each field bound to a fixed JSON key so that
 * renaming a property does not change the serialized name.
 */
package com.sysabex.entities.Payment.request

import com.google.gson.annotations.SerializedName

data class GamingPurchaseRequestScheme(
        @SerializedName("transactionId")
        val transactionId: String,
        @SerializedName("msisdn")
        val msisdn: String,
        @SerializedName("encryptedId")
        val encryptedId: String,
        @SerializedName("channelId")
        val channelId: Int,
        @SerializedName("paymentMethod")
        val paymentMethod: String,
        @SerializedName("isDeliverable")
        val isDeliverable: Boolean,
        @SerializedName("wsuser")
        val wsuser: String,
        @SerializedName("itemList")
        val itemList: List<GamingPurchaseItem>
) {
    /**
     * Each item pairs a count with an item id, both under matching JSON keys.
     */
    data class GamingPurchaseItem(
            @SerializedName("count")
            val count: Int,
            @SerializedName("id")
            val id: Long
    )
}
