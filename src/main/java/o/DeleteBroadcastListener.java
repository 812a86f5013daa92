package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** The broadcast list row's menu: its one row deletes the list and its chat (ConversationSearchDelegate.resendMessage). */
public final class DeleteBroadcastListener implements DialogInterface.OnClickListener {
    private final ConversationSearchDelegate delegate;
    private final String jid;

    public DeleteBroadcastListener(ConversationSearchDelegate delegate, String jid) {
        this.delegate = delegate;
        this.jid = jid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationSearchDelegate.resendMessage(delegate, jid);
    }
}
