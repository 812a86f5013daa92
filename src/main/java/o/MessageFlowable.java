/*
 * Wraps one call of ConversationSearchDelegate.markMessageSeen for the given delegate and jid as a
 * Callable, so whoever schedules it chooses the thread. call returns that method's Boolean
 * unchanged.
 */
package o;

import java.util.concurrent.Callable;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** Leaves a group off the main thread (ConversationSearchDelegate.markMessageSeen). */
public final class MessageFlowable implements Callable<Boolean> {
    private final ConversationSearchDelegate delegate;
    private final String jid;

    public MessageFlowable(ConversationSearchDelegate delegate, String jid) {
        this.delegate = delegate;
        this.jid = jid;
    }

    @Override
    public Boolean call() {
        return ConversationSearchDelegate.markMessageSeen(delegate, jid);
    }
}
