/*
 * Callable that carries a listener, a jid and a message to a background scheduler and, when
 * called, returns MessageManager$5.markProcessed's Boolean for them.
 */
package o;

import com.sysabex.bip.xmpp.client.smack.MessageManager$5;

import org.jivesoftware.smack.packet.Message;

import java.util.concurrent.Callable;

/** A message's background handling: MessageManager$5.markProcessed. */
public final class ProcessingCallable implements Callable<Boolean> {
    private final MessageManager$5 listener;
    private final String jid;
    private final Message message;

    public ProcessingCallable(MessageManager$5 listener, String jid, Message message) {
        this.listener = listener;
        this.jid = jid;
        this.message = message;
    }

    @Override
    public Boolean call() {
        // Static call, with the listener passed explicitly as its first argument.
        return MessageManager$5.markProcessed(listener, jid, message);
    }
}
