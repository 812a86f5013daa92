package androidx.media3.exoplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.sms.sendmessage.StatusUpdatedReceiver;

/** The app's worker step of StatusUpdatedReceiver (its code, under a library package name): hands the status on, then ends the broadcast. */
public final class StatusUpdateTask implements Runnable {
    private final StatusUpdatedReceiver receiver;
    private final Context context;
    private final Intent intent;
    private final int resultCode;
    private final BroadcastReceiver.PendingResult result;

    public StatusUpdateTask(StatusUpdatedReceiver receiver, Context context, Intent intent, int resultCode,
             BroadcastReceiver.PendingResult result) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            receiver.onStatusUpdated(context, intent, resultCode);
        } finally {
            result.finish();
        }
    }
}
