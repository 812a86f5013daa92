/*
 * Binds a delegate and a jid to ConversationSearchDelegate.markAsRead as a Callable. The work runs
 * only when call is invoked, on whatever thread runs it, and the Boolean passes through unchanged.
 */
package o;

import java.util.concurrent.Callable;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** Deletes a chat off the main thread (ConversationSearchDelegate.markAsRead). */
public final class MessagesSource implements Callable<Boolean> {
    private final ConversationSearchDelegate delegate;
    private final String jid;

    public MessagesSource(ConversationSearchDelegate delegate, String jid) {
        this.delegate = delegate;
        this.jid = jid;
    }

    @Override
    public Boolean call() {
        return ConversationSearchDelegate.markAsRead(delegate, jid);
    }
}
