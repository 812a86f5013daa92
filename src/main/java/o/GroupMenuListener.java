/*
 * Carries a chat row's jid, pinned flag and sender into a dialog click and passes them, with the
 * chosen item index, to the delegate's static handler.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A group chat row's menu (group info, pin/unpin, exit): ConversationSearchDelegate.handleGroupMenuAction. */
public final class GroupMenuListener implements DialogInterface.OnClickListener {
    private final ConversationSearchDelegate delegate;
    private final String jid;
    /**
     * Copied when the menu is built, so a later pin change is not seen by this click.
     */
    private final boolean pinned;
    private final String sender;

    public GroupMenuListener(ConversationSearchDelegate delegate, String jid, boolean pinned, String sender) {
        this.delegate = delegate;
        this.jid = jid;
        this.pinned = pinned;
        this.sender = sender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationSearchDelegate.handleGroupMenuAction(delegate, jid, pinned, sender, which);
    }
}
