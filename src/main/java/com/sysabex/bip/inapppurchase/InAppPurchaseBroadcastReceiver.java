/*
 * Broadcast receiver that reports each broadcast it receives to a PurchaseListener without reading
 * the intent. ACTION_PURCHASES_UPDATED holds the billing action name that a filter can match on.
 * With a null listener, broadcasts are dropped.
 */
package com.sysabex.bip.inapppurchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InAppPurchaseBroadcastReceiver extends BroadcastReceiver {

    private final PurchaseListener listener;

    public interface PurchaseListener {
        void receivedInAppPurchaseBroadcast();
    }

    public final static String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    public InAppPurchaseBroadcastReceiver(final PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (listener != null) {
            listener.receivedInAppPurchaseBroadcast();
        }
    }
}
