package com.sysabex.bip.ui.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm;

import java.io.StringWriter;
import java.util.Collections;

/** A chat with a service account: the same screen as a one-to-one chat. */
public class ServiceChatActivity extends OneToOneChatActivity {

    /** The template bubble that takes what this screen gets for it (a scanned code). */
    public common.ActionListener actionListener;

    /** The receiver of validation SMS while an input consent popup is open. */
    public BroadcastReceiver smsReceiver;

    /** The store's client buying an in-app purchase offer (common.PurchaseHelper keeps the offer). */
    BillingClient billingClient;

    private com.sysabex.bip.billing.BillingManager billingManager;

    /** The store's billing for an offer's bind step: one manager a screen, made when first asked for. */
    public final javax.inject.Provider<com.sysabex.bip.billing.BillingManager> billingProvider = () -> {
        if (billingManager == null) {
            billingManager = new com.sysabex.bip.billing.BillingManager(this);
        }
        return billingManager;
    };

    /**
     * The offer's billing answer kept on its message: OK keeps the result the offer carries, any other store code
     * keeps it as a store error (-3).
     */
    public void notifyBillingResult(InAppPurchaseTmm offer, int code) {
        if (code != com.sysabex.bip.billing.BillingResponseResult.OK.getCode()) {
            storeError(offer);
            return;
        }
        StringWriter body = new StringWriter();
        try {
            com.sysabex.bip.ui.chat.adapter.ChatSerializers.serializer.write(offer, body);
        } catch (Exception e) {
            com.sysabex.bip.logger.AppLogger.error("ServiceChatActivity", "notifyBillingResult", e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("message_body", body.toString());
        com.sysabex.data.sql.contracts.MessageCursorMapper.updateByPacketId(values, this, offer.packetId);
    }

    /** Hidden strings of this screen: none is decoded here, so each call refuses. */
    public static String decodeString(int length, char key, int offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /**
     * Buys a template offer's product (its store id) through the app store's billing: the store's purchase page opens
     * for it. When the store can't be reached or has no such product, the offer's message is kept as a store error
     * (processresult -3), and nothing is bought.
     */
    public void handlePurchase(final InAppPurchaseTmm offer) {
        common.PurchaseHelper.reset(offer);
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener((result, purchases) -> {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                                && result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                            storeError(common.PurchaseHelper.pending());
                        }
                    })
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    storeError(offer);
                    return;
                }
                QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(offer.storeid)
                                .setProductType(BillingClient.ProductType.INAPP).build())).build();
                billingClient.queryProductDetailsAsync(query, (details, products) -> {
                    if (details.getResponseCode() != BillingClient.BillingResponseCode.OK || products.isEmpty()) {
                        storeError(offer);
                        return;
                    }
                    ProductDetails product = products.get(0);
                    runOnUiThread(() -> billingClient.launchBillingFlow(ServiceChatActivity.this, BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(product).build())).build()));
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                storeError(offer);
            }
        });
    }

    /** The offer's message is kept answered with the store's error, so its bubble shows it. */
    private void storeError(InAppPurchaseTmm offer) {
        if (offer == null) {
            return;
        }
        offer.processresult = -3;
        StringWriter body = new StringWriter();
        try {
            com.sysabex.bip.ui.chat.adapter.ChatSerializers.serializer.write(offer, body);
        } catch (Exception e) {
            com.sysabex.bip.logger.AppLogger.error("ServiceChatActivity", "storeError", e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("message_body", body.toString());
        com.sysabex.data.sql.contracts.MessageCursorMapper.updateByPacketId(values, this, offer.packetId);
    }
}
