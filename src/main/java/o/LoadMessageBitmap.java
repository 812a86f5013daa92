/*
 * Defers loading a pending message's picture until call runs, which passes the stored context and
 * message to OfflineMessageHandler.loadMessageBitmap.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysabex.bip.push.OfflineMessageHandler;

import java.util.concurrent.Callable;

/** Loads the picture of a pending media message. */
public final class LoadMessageBitmap implements Callable<Bitmap> {

    private final Context context;
    private final PendingMessage message;

    public LoadMessageBitmap(Context context, PendingMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public Bitmap call() {
        // Nothing is cached here, so each call goes to the handler again.
        return OfflineMessageHandler.loadMessageBitmap(context, message);
    }
}
