package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.push.OfflineMessageHandler;

/**
 * The message notification's actions (OfflineMessageHandler builds them): mark as read, and the notification
 * swiped away. Their actions and extras are hidden strings of OfflineMessageHandler; they are read here through
 * the same calls the sender makes, so they match whatever the sender put in.
 */
public class MessageActionsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int notifId = intent.getIntExtra(OfflineMessageHandler.decryptString('\0', 21, 1037).intern(), -1);
        String jid = intent.getStringExtra(OfflineMessageHandler.decryptString('\0', 23, 1316).intern());
        if (OfflineMessageHandler.decryptString('\0', 22, 1943).intern().equals(action)) {
            // Swiped away: the id is no longer shown.
            OfflineMessageHandler.removeCancelledId(notifId);
        } else if (OfflineMessageHandler.decryptString('\u622e', 37, 1760).intern().equals(action) && jid != null) {
            OfflineMessageHandler.cancelNotification(context, jid);
        }
    }
}
