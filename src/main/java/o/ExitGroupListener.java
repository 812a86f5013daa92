/*
 * A confirm listener that carries the search delegate and the group's jid from when the question
 * was set up into the static ConversationSearchDelegate.subscribeToMessages call when the user
 * confirms.
 */
package o;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** The confirmed "exit group" question: the group is left (ConversationSearchDelegate.subscribeToMessages). */
public final class ExitGroupListener implements AppDialog.ConfirmListener {
    private final ConversationSearchDelegate delegate;
    private final String jid;

    public ExitGroupListener(ConversationSearchDelegate delegate, String jid) {
        this.delegate = delegate;
        this.jid = jid;
    }

    @Override
    public void onConfirm() {
        ConversationSearchDelegate.subscribeToMessages(delegate, jid);
    }
}
