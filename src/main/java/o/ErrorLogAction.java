package o;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

/** Logs a failed avatar load for a chat. */
public final class ErrorLogAction implements Consumer<Throwable> {

    private final String jid;

    public ErrorLogAction(String jid) {
        this.jid = jid;
    }

    @Override
    public void accept(Throwable error) {
        OfflineMessageHandler.logError(jid, error);
    }
}
