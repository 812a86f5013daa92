package o;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** The confirmed "delete group" question: the group is left and its chat deleted (ConversationSearchDelegate.startConversation). */
public final class DeleteChatGroupListener implements AppDialog.ConfirmListener {
    private final ConversationSearchDelegate delegate;
    private final String sender;
    private final String jid;

    public DeleteChatGroupListener(ConversationSearchDelegate delegate, String sender, String jid) {
        this.delegate = delegate;
        this.sender = sender;
        this.jid = jid;
    }

    @Override
    public void onConfirm() {
        ConversationSearchDelegate.startConversation(delegate, sender, jid);
    }
}
