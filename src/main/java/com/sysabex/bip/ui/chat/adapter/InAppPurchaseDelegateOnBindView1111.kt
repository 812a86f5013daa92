/*
 * Reacts to a ServiceState on the start-billing path. A positive result records the offer in
 * analytics with the flag true. Inside a ServiceChatActivity it also stores the offer as the
 * pending purchase and connects the activity's BillingManager client. A negative result only
 * refreshes the shown service state, and only when the state carries an active flag.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.OfferAnalytics
import com.sysabex.bip.billing.BillingManager
import com.sysabex.bip.ui.chat.BaseChatActivity
import com.sysabex.bip.ui.chat.ServiceChatActivity
import com.sysabex.bip.ui.chat.ServiceChatActivityJava
import com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm

internal class InAppPurchaseDelegateOnBindView1111(
    private val context: Context,
    private val data: InAppPurchaseTmm,
    private val delegate: InAppPurchaseDelegate
) : (ServiceState, Throwable?) -> Unit {
    override fun invoke(serviceState: ServiceState, throwable: Throwable?) {
        if (serviceState.result) { // startBilling
            // Outside a BaseChatActivity the chat id is sent as an empty string.
            OfferAnalytics.trackOffer(
                context, data.type, if (context is BaseChatActivity<*, *>) context.chatId else "", true
            )
            (context as? ServiceChatActivity)?.run {
                // A copy of the template, not the bound object, becomes the pending purchase.
                ServiceChatActivityJava.pendingPurchase = data.copy()
                // Without a billing provider, nothing beyond the OfferAnalytics.trackOffer call happens.
                billingProvider?.let {
                    (it.get() as BillingManager).run {
                        // The client is built once per BillingManager and then reused, with
                        // pending purchases enabled for one-time products and updates going to
                        // purchasesUpdatedListener.
                        if (billingClient == null) {
                            billingClient = BillingClient.newBuilder(context)
                                .enablePendingPurchases(
                                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                                )
                                .setListener(purchasesUpdatedListener)
                                .build()
                        }
                        // startConnection runs on every positive result, whether the client was
                        // just built or reused.
                        billingClient!!.startConnection(billingClientStateListener)
                    }
                }
            }
        } else {
            // InAppPurchaseDelegateIsServiceStateOk11 sets active only in its failing branch
            // inside a ServiceChatActivity, so with a null active the view is left as is.
            serviceState.active?.let { InAppPurchaseDelegate.updateServiceState(delegate, context, it) }
        }
    }
}
