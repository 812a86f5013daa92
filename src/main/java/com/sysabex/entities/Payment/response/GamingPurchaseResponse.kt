/*
 * Holds a gaming purchase call's Gson-mapped result: a numeric result code, its description and a
 * transaction id.
 */
package com.sysabex.entities.Payment.response

import com.google.gson.annotations.SerializedName

data class GamingPurchaseResponse (

    @field:SerializedName("resultCode")
    val resultCode: Int,

    @field:SerializedName("resultDesc")
    val resultDesc: String,

    @field:SerializedName("transactionId")
    val transactionId: String

)
