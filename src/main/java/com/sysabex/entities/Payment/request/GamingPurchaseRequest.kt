/*
 * Carries a gaming purchase order, with its payment details and the list of items being bought.
 */
package com.sysabex.entities.Payment.request

data class GamingPurchaseRequest(
        val transactionId: String,
        val msisdn: String,
        val encryptedId: String,
        val channelId: Int,
        val paymentMethod: String,
        val isDeliverable: Boolean,
        val wsUser: String,
        val itemList: List<RequestItem>,
        val irisJwtToken: String
) {
    /**
     * Each entry names one item by id and how many of it.
     */
    data class RequestItem(
            val id: Long,
            val count: Int
    )
}
