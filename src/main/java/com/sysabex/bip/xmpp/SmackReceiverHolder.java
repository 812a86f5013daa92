package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Holds the receiver Smack registers with the context while the XMPP client runs. {@link #receiverRegistered} is
 * process-wide, so the receiver is registered and unregistered at most once.
 */
public final class SmackReceiverHolder {
    public static boolean receiverRegistered;

    public final Context context;
    public final BroadcastReceiver receiver;

    public SmackReceiverHolder(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public synchronized void register(IntentFilter filter) {
        if (!receiverRegistered) {
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }
}
