package androidx.media3.common;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** The app's logging step (its code, under a library package name). 2: the answer of isJidAllowed. */
public final class JidAllowedLogger implements Consumer {
    public final Object owner;
    public final String jid;
    public final int context;
    public final int selector;

    public JidAllowedLogger(Object owner, String jid, int context, int selector) {
        this.owner = owner;
        this.jid = jid;
        this.context = context;
        this.selector = selector;
    }

    @Override
    public void accept(Object allowed) {
        AppLogger.debug("MessagingPresenter", "isJidAllowed " + jid + " context " + context + ": " + allowed);
    }
}
