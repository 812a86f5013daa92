/*
 * A base receiver that reads the broadcast's result code, calls goAsync, and passes the context,
 * intent, code and pending result to a StatusUpdateTask on a new thread. Subclasses supply
 * onStatusUpdated.
 */
package com.sysabex.bip.sms.sendmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.exoplayer.drm.StatusUpdateTask;

public abstract class StatusUpdatedReceiver extends BroadcastReceiver {
    public static final int DEFAULT_RESULT;

    public abstract void onStatusUpdated(Context context, Intent intent, int i);

    static {
        DEFAULT_RESULT = 0;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Read on the calling thread before the handoff, so the task gets the code as it stood
        // when the broadcast arrived.
        int resultCode = getResultCode();
        // Keeps the broadcast alive while it is handled on a worker thread
        BroadcastReceiver.PendingResult result = goAsync();
        new Thread(new StatusUpdateTask(this, context, intent, resultCode, result)).start();
    }
}
