/*
 * Handles incoming GCM push messages. Each message first triggers a reconnect broadcast, then asks
 * for a push fetch by a route chosen by foreground state, then passes its "message" string to one
 * shared RemoteNotificationHandler. Exceptions thrown while routing or handling are logged and not
 * rethrown.
 */
package com.sysabex.bip;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.sysabex.bip.push.RemoteNotificationHandler;
import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.bip.xmpp.SystemConnectionStateBroadcastReceiver;

import unnamed.ForegroundState;
import common.Logger;

public class BipGcmListenerService extends GcmListenerService {
    private static final String TAG = "BipGcmListenerService";

    /**
     * Static, so a single handler instance serves every service instance and every message.
     */
    static RemoteNotificationHandler offlineMessageHandler = new RemoteNotificationHandler();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.debug("pushMsgRcv REMOTE PN RECEIVE TIME: " + System.currentTimeMillis());
        // The reconnect broadcast is sent before the try block, so an exception in the fetch or
        // handling steps cannot stop it.
        Intent intent2 = new Intent();
        intent2.setAction("com.sysabex.bip.gcm.reconnect");
        sendBroadcast(intent2);
        // Bundle.getString returns null when the key is absent, and that null is what the handler
        // receives.
        String message = data.getString("message");
        try {
            // In the foreground a broadcast asks the connection receiver for the fetch (it starts ChatService with
            // the extra while texts wait). In the background ChatService is started with the same extra.
            if (ForegroundState.getInstance().isInForeground()) {
                Logger.debug("pushMsgRcv pn received in foreground=>restart connection pushfetch");
                Intent msgrcv = new Intent();
                msgrcv.setClass(this, SystemConnectionStateBroadcastReceiver.class);
                msgrcv.putExtra("ACTION_PUSH_FETCH", true);
                BipApplication.getInstance().sendBroadcast(msgrcv);
            } else {
                Logger.debug("pushMsgRcv pn received in background=>ChatService.ACTION_PUSH_FETCH pushfetch");
                Intent connect = new Intent(getApplicationContext(), ChatService.class);
                connect.putExtra("ACTION_PUSH_FETCH", true);
                startService(connect);
            }

            // Runs after the fetch request on both branches.
            offlineMessageHandler.handleMessage(message, getApplicationContext());

        } catch (Exception e) {
            Logger.error("onMessage()", e);
            e.printStackTrace();
        }
    }
}
