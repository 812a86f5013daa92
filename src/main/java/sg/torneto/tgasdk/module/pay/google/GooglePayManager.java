/*
 * Wraps the Play Billing client for one-time in-app purchases and reports every outcome through a
 * single GooglePayListener callback. init builds the client, and pay or purchase then drive it.
 * When the service is not yet connected, startConnection begins connecting, and the setup callback
 * itself runs the product and purchase queries, so a product lookup started by pay finishes
 * asynchronously in onProductDetailsResponse. The caller buys with the ProductDetails from that
 * query, receives the token in onPurchasesUpdated, and finishes by calling consumeAsync. The
 * fields curSkuType and productId are shared between the request methods and the callbacks.
 */
package sg.torneto.tgasdk.module.pay.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sg.torneto.common.logs.SdkLogUtils;

/**
 * 谷歌支付管理器
 */
public class GooglePayManager implements PurchasesUpdatedListener, ProductDetailsResponseListener {



    /**
     * Gates automatic handling of purchases in both queryPurchases and onPurchasesUpdated; nothing
     * in this class changes it from true.
     */
    private boolean isAutoConsumeAsync = true;
    private BillingClient.Builder builder;
    private BillingClient client;
    /**
     * Held weakly, so the caller must keep its own reference to the listener; once it is
     * collected, every event is dropped without notice.
     */
    private WeakReference<GooglePayListener> payListener;
    /**
     * Last product type passed to queryInventory; onProductDetailsResponse hands it to the
     * listener, and onPurchasesUpdated only reports purchases while it is INAPP.
     */
    private String curSkuType;
    /**
     * Set by pay and read by queryInventory for the in-app product lookup; it stays null until pay
     * runs with a non-empty id.
     */
    private String productId;


    public static final String PAY_TYPE_SUBS = BillingClient.ProductType.SUBS;
    public static final String PAY_TYPE_IN_APP = BillingClient.ProductType.INAPP;

    // H5 error code
    public static final int H5_ERR_CODE_PAY_SUCCESS = 1;
    public static final int H5_ERR_CODE_INIT = -1;
    public static final int H5_ERR_CODE_QUERY = -2;
    public static final int H5_ERR_CODE_PURCHASE = -3;
    public static final int H5_ERR_CODE_PAY = -4;


    private GooglePayListener getPayListener() {
        if (this.payListener != null) {
            return this.payListener.get();
        }

        return null;
    }


    /**
     * Only queries when the client is already connected. Otherwise startConnection begins
     * connecting, and the query runs later from onBillingSetupFinished, which always queries the
     * in-app type even if skuType was SUBS.
     */
    private void queryInventory(String skuType) {
        curSkuType = skuType;

        if (startConnection()) {

            if (client != null) {
                ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                if (PAY_TYPE_IN_APP.equals(skuType)) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(skuType).build());
                } else {
                    // Subscription lookups use this fixed id instead of productId.
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("6").setProductType(skuType).build());
                }

                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                // Results arrive in onProductDetailsResponse on this object.
                client.queryProductDetailsAsync(queryProductDetailsParams, this);

            } else {
                GooglePayListener listener = getPayListener();
                if (listener != null) {
                    listener.onGooglePayEvent(GooglePayListener.EVENT_QUERY, GooglePayListener.S_ERROR, null, null);
                }
            }
        }
    }

    /**
     * Always returns null; the results are handled inside the async callback. If the client is not
     * ready it only starts connecting, and the setup callback reruns this query for the in-app
     * type.
     */
    private List<Purchase> queryPurchases(String skuType) {
        if (client == null) {
            return null;
        }
        if (!client.isReady()) {
            startConnection();
        } else {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            list != null && list.size() > 0 && isAutoConsumeAsync) {
                        for (Purchase purchase : list) {
                            if (!PAY_TYPE_IN_APP.equals(skuType)) {
                                continue;
                            }

                            // Consumes each pending in-app purchase without notifying the
                            // listener, since isCallback is false.
                            consumeAsync(purchase.getPurchaseToken(), false);

                        }
                    }
                }
            });
        }

        return null;
    }

    /**
     * Returns true only when the client is already ready. A fresh connection attempt returns false
     * at once and reports through EVENT_STARTUP. On success the setup callback runs both in-app
     * queries itself, which is how pay continues after a cold start.
     */
    private boolean startConnection() {
        if (client == null) {
            SdkLogUtils.e("初始化google失败");
            return false;
        }

        if (!client.isReady()) {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    GooglePayListener listener = getPayListener();
                    if (listener != null) {
                        listener.onGooglePayEvent(GooglePayListener.EVENT_STARTUP, GooglePayListener.S_ERROR, null, null);
                    }
                    SdkLogUtils.e("google setup disconn");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    GooglePayListener listener = getPayListener();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryInventoryInApp();
                        queryPurchasesInApp();

                        if (listener != null) {
                            listener.onGooglePayEvent(GooglePayListener.EVENT_STARTUP, GooglePayListener.S_SUCCESS, null, null);
                        }

                    } else {
                        SdkLogUtils.e("google setup fail, code = " + billingResult.getResponseCode());
                        if (listener != null) {
                            listener.onGooglePayEvent(GooglePayListener.EVENT_STARTUP, GooglePayListener.S_FAIL, billingResult.getResponseCode(), null);
                        }
                    }
                }
            });
        } else {
            return true;
        }

        return false;
    }

    /**
     * With isCallback true the result is reported as EVENT_PURCHASE: S_SUCCESS when the response
     * code is OK and S_FAIL otherwise, with the code as data1. With false the result is dropped.
     * Does nothing if init has not run or deInit cleared the client.
     */
    public void consumeAsync(String purchaseToken, final boolean isCallback) {

        if (client == null) {
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (!isCallback) {
                    return;
                }

                GooglePayListener listener = getPayListener();
                if (listener != null) {
                    boolean isConSuccess = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);

                    listener.onGooglePayEvent(GooglePayListener.EVENT_PURCHASE, isConSuccess ? GooglePayListener.S_SUCCESS : GooglePayListener.S_FAIL, billingResult.getResponseCode(), null);
                }
            }
        };

        client.consumeAsync(consumeParams, listener);
    }

    /**
     * Ends the connection and drops the client so that a later init can build a new one.
     */
    public synchronized void deInit() {
        if (builder != null) {
            builder = null;
        }
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }

    /**
     * No-op while a client already exists or the context is null, so a second init without deInit
     * keeps the first client and its context.
     */
    public synchronized void init(Context context) {
        if (client != null) {
            return;
        }
        if (context == null) {
            return;
        }

        builder = BillingClient.newBuilder(context);
        // Registering this object as the listener routes every purchase result to
        // onPurchasesUpdated.
        client = builder.setListener(this).enablePendingPurchases().build();
    }


    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        GooglePayListener listener = getPayListener();

        if (listener != null) {
            // An OK code with an empty list, such as an unknown product id, is reported as S_FAIL
            // with the OK code as data1.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                listener.onGooglePayEvent(GooglePayListener.EVENT_QUERY, GooglePayListener.S_SUCCESS, curSkuType, list);
            } else {
                listener.onGooglePayEvent(GooglePayListener.EVENT_QUERY, GooglePayListener.S_FAIL, billingResult.getResponseCode(), null);
            }
        }
    }

    /**
     * Successful purchases are not consumed here. For each purchase with a first product id, while
     * curSkuType is INAPP, the listener gets EVENT_CONSUME_BEFORE with the order id and token and
     * is left to call consumeAsync(token, true). Example: if queryInventorySubs was the last
     * query, curSkuType is SUBS and no event is sent.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        GooglePayListener listener = getPayListener();

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            if (isAutoConsumeAsync) {
                for (Purchase purchase : purchases) {
                    if (purchase.getProducts() != null && purchase.getProducts().size() > 0) {

                        String item = purchase.getProducts().get(0);

                        if (item == null) {
                            continue;
                        }

                        if (!PAY_TYPE_IN_APP.equals(curSkuType)) {
                            continue;
                        }
                        if (listener != null) {
                            listener.onGooglePayEvent(GooglePayListener.EVENT_CONSUME_BEFORE, GooglePayListener.S_SUCCESS, purchase.getOrderId(), purchase.getPurchaseToken());
                        }
                    }
                }
            }
        } else {
            // Any non-OK code, including a cancelled flow, or a null list is reported as
            // EVENT_PURCHASE S_FAIL with the code.
            if (listener != null) {
                listener.onGooglePayEvent(GooglePayListener.EVENT_PURCHASE, GooglePayListener.S_FAIL, billingResult.getResponseCode(), null);
            }
        }
    }


    /**
     * Empty ids are ignored. When connected it queries at once; otherwise the query starts from
     * the setup callback, using the productId stored here.
     */
    public void pay(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        this.productId = productId;

        if (!startConnection()) {
            return;
        }

        queryInventoryInApp();
        queryPurchasesInApp();
    }



    /**
     * productDetails should come from the EVENT_QUERY success payload. When the client is missing
     * or not yet connected, the listener gets EVENT_PURCHASE S_ERROR, though in the second case a
     * connection attempt has already begun. The purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    public void purchase(Activity activity, ProductDetails productDetails) {
        GooglePayListener listener = getPayListener();
        if (client == null) {
            if (listener != null) {
                listener.onGooglePayEvent(GooglePayListener.EVENT_PURCHASE, GooglePayListener.S_ERROR, null, null);
            }
            return;
        }

        if (!startConnection()) {
            if (listener != null) {
                listener.onGooglePayEvent(GooglePayListener.EVENT_PURCHASE, GooglePayListener.S_ERROR, null, null);
            }
            return;
        }

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The returned BillingResult is not checked; outcomes are taken from onPurchasesUpdated.
        client.launchBillingFlow(activity, billingFlowParams);

    }

    public void queryInventoryInApp() {
        queryInventory(PAY_TYPE_IN_APP);
    }

    public void queryInventorySubs() {
        queryInventory(PAY_TYPE_SUBS);
    }

    public List<Purchase> queryPurchasesInApp() {
        return queryPurchases(PAY_TYPE_IN_APP);
    }

    /**
     * Null is ignored, so the listener cannot be cleared this way; a new one replaces the old
     * reference.
     */
    public void setPayListener(GooglePayListener listener) {
        if (listener != null) {
            this.payListener = new WeakReference<>(listener);
        }
    }
}
