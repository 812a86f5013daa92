/*
 * Starts a purchase of the service chat's pending offer and reports back any failure. The billing
 * client, built elsewhere with these two listeners, calls onBillingSetupFinished once connected;
 * that queries the offer's in-app product and opens the purchase page on the UI thread. Each step
 * reads ServiceChatActivityJava.pendingPurchase again, and every failure goes through answer to
 * the screen.
 */
package com.sysabex.bip.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.sysabex.bip.ui.chat.ServiceChatActivity
import com.sysabex.bip.ui.chat.ServiceChatActivityJava

/**
 * Buys the service chat's pending offer (ServiceChatActivityJava.pendingPurchase) through the store: once connected,
 * the offer's product opens in the store's purchase page. Any answer but OK (or the user's cancel) is handed to the
 * screen as the offer's billing result; nothing is bought without the store.
 */
class BillingManager(private val activity: ServiceChatActivity) {
    /**
     * Read only when setup finishes; if it is still null then, setup only answers with its own
     * response code.
     */
    var billingClient: BillingClient? = null

    /**
     * The purchases list is ignored here; only the response code matters.
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { result, _ ->
        if (result.responseCode != BillingClient.BillingResponseCode.OK &&
            result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED
        ) {
            answer(result.responseCode)
        }
    }

    val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            val offer = ServiceChatActivityJava.pendingPurchase
            val client = billingClient
            if (result.responseCode != BillingClient.BillingResponseCode.OK || offer == null || client == null) {
                answer(result.responseCode)
                return
            }
            val query = QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(offer.storeid)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
            ).build()
            // This callback need not run on the main thread, so the purchase page is opened
            // through runOnUiThread below.
            client.queryProductDetailsAsync(query) { details, products ->
                if (details.responseCode != BillingClient.BillingResponseCode.OK || products.isEmpty()) {
                    // An OK answer with no products becomes ITEM_UNAVAILABLE; any other code is
                    // passed on as it came.
                    answer(if (details.responseCode == BillingClient.BillingResponseCode.OK)
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE else details.responseCode)
                    return@queryProductDetailsAsync
                }
                activity.runOnUiThread {
                    // The query asked for one product id, so the first result is the offer's
                    // product.
                    client.launchBillingFlow(
                        activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(
                            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(products[0]).build())
                        ).build()
                    )
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            // A dropped connection is only reported; nothing here reconnects.
            answer(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        }
    }

    private fun answer(code: Int) {
        // Uses the pending offer as it is now, not when the query began; with none pending,
        // nothing is reported.
        ServiceChatActivityJava.pendingPurchase?.let { activity.notifyBillingResult(it, code) }
    }
}
