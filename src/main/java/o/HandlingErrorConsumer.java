package o;

import com.sysabex.bip.xmpp.client.smack.MessageManager$5;

import io.reactivex.functions.Consumer;

/** The error of a message's background handling, logged with its sender (MessageManager$5.logError). */
public final class HandlingErrorConsumer implements Consumer<Throwable> {
    private final String jid;

    public HandlingErrorConsumer(String jid) {
        this.jid = jid;
    }

    @Override
    public void accept(Throwable error) {
        MessageManager$5.logError(jid, error);
    }
}
