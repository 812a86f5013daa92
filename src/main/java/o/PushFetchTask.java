/*
 * Callable holding a context, a jid and a push notification so that OfflineMessageHandler.tryLoad
 * can run off the caller's thread; call returns its Optional unchanged.
 */
package o;

import android.content.Context;

import com.google.common.base.Optional;
import com.sysabex.bip.push.OfflineMessageHandler;

import java.util.concurrent.Callable;

/** Loads the avatar of a pushed message's chat (absent when it fails). */
public final class PushFetchTask implements Callable<Optional> {

    private final Context context;
    private final String jid;
    private final PushNotification push;

    public PushFetchTask(Context context, String jid, PushNotification push) {
        this.context = context;
        this.jid = jid;
        this.push = push;
    }

    /**
     * Raw Optional type: callers get no element type from this signature.
     */
    @Override
    public Optional call() {
        return OfflineMessageHandler.tryLoad(context, jid, push);
    }
}
