/*
 * Set local and ordered, then call send; it delivers the intent passed in, which need not be the
 * intent field built from the action.
 */
package o;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** A broadcast to send: in-process (local) or to the system, ordered or not. */
public class BroadcastIntent {

    private final Context context;
    public final Intent intent;
    public boolean ordered;
    public boolean local;

    public BroadcastIntent(Context context, String action) {
        this.context = context;
        this.intent = new Intent(action);
    }

    public void send(Intent toSend) {
        if (local) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            if (ordered) {
                // Locally, ordered means synchronous: receivers run before sendBroadcastSync
                // returns.
                manager.sendBroadcastSync(toSend);
            } else {
                manager.sendBroadcast(toSend);
            }
        } else if (ordered) {
            // A null permission lets any receiver get the ordered broadcast.
            context.sendOrderedBroadcast(toSend, null);
        } else {
            context.sendBroadcast(toSend);
        }
    }
}
