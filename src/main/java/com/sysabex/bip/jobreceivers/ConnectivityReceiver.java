/*
 * Recomputes connectivity on each broadcast this receiver gets and reports it to the one static
 * listener, which must be set before any broadcast arrives because onReceive calls it without a
 * null check.
 */
package com.sysabex.bip.jobreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sysabex.biputil.network.NetworkUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetwork = NetworkUtils.getConnectivityManager(context).getActiveNetworkInfo();
        // A null active network counts as disconnected, and a network still connecting counts as
        // connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
