/*
 * Passes the chosen menu item's index, with the group's jid and sender, to
 * ConversationSearchDelegate.showDeleteGroupDialog.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A blocked group row's menu (delete group): ConversationSearchDelegate.showDeleteGroupDialog. */
public final class DeleteGroupListener implements DialogInterface.OnClickListener {
    private final ConversationSearchDelegate delegate;
    private final String jid;
    private final String sender;

    /**
     * Takes jid before sender, the reverse of DeleteChatGroupListener's constructor, so keep that
     * order when creating it.
     */
    public DeleteGroupListener(ConversationSearchDelegate delegate, String jid, String sender) {
        this.delegate = delegate;
        this.jid = jid;
        this.sender = sender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationSearchDelegate.showDeleteGroupDialog(delegate, jid, sender, which);
    }
}
