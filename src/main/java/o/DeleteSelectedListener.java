/*
 * Once the user confirms, calls ConversationSearchDelegate.shareConversation with the delegate and
 * the chat's jid.
 */
package o;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** The confirmed "delete chat" question: the chat is deleted (ConversationSearchDelegate.shareConversation). */
public final class DeleteSelectedListener implements AppDialog.ConfirmListener {
    private final ConversationSearchDelegate delegate;
    /**
     * The chat the question was shown for, fixed when the listener is made.
     */
    private final String jid;

    public DeleteSelectedListener(ConversationSearchDelegate delegate, String jid) {
        this.delegate = delegate;
        this.jid = jid;
    }

    @Override
    public void onConfirm() {
        ConversationSearchDelegate.shareConversation(delegate, jid);
    }
}
