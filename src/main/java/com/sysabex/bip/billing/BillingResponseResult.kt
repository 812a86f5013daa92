package com.sysabex.bip.billing

import com.android.billingclient.api.BillingClient

/** A billing answer by the store's response code. */
enum class BillingResponseResult(val code: Int) {
    OK(BillingClient.BillingResponseCode.OK)
}
