/*
 * Reacts to system broadcasts only while this app is the default SMS package, and otherwise
 * returns at once. A content-changed broadcast has its deleted_contents Uri read and handling ends
 * there. A connectivity change uses MmsNetworkHelper to choose between the Wi-Fi network and the
 * MMS mobile network, then queries that network's state. The ConnectivityManager is kept in a
 * static field that the first connectivity broadcast fills and later ones reuse. Any other action,
 * boot completed included, reaches the end with no further step.
 */
package com.sysabex.bip.sms.support.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Telephony;

import java.util.Objects;

import o.MmsNetworkHelper;
import com.sysabex.biputil.network.NetworkUtils;

public class MmsSystemEventReceiver extends BroadcastReceiver {
    public static ConnectivityManager connectivityManager;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Objects.toString(intent);
        // getDefaultSmsPackage can return null when no default is set; equals then yields false
        // and the broadcast is dropped.
        if (!context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("android.intent.action.CONTENT_CHANGED")) {
            Uri parcelableExtra = intent.getParcelableExtra("deleted_contents");
            return;
        }
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // The field is static, so one fetched manager is shared by every receiver instance in
            // the process.
            if (connectivityManager == null) {
                connectivityManager = NetworkUtils.getConnectivityManager(context);
            }
            // Wi-Fi is tested first, so the mobile MMS branch runs only when the Wi-Fi helper says
            // no.
            if (MmsNetworkHelper.shouldUseWifi(context)) {
                // 1 = ConnectivityManager.TYPE_WIFI
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                if (networkInfo != null) {
                    networkInfo.isConnected();
                    return;
                }
                return;
            } else if (MmsNetworkHelper.shouldUseMobileData(context)) {
                // 2 = ConnectivityManager.TYPE_MOBILE_MMS
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(2);
                if (networkInfo2 != null) {
                    networkInfo2.isAvailable();
                    networkInfo2.isConnected();
                    return;
                }
                return;
            } else {
                return;
            }
        }
        action.equals("android.intent.action.BOOT_COMPLETED");
    }
}
