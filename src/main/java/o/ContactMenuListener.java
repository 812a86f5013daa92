/*
 * A dialog click listener that hands the chosen item's index, along with the row's jid and pin
 * state, to ConversationSearchDelegate.showDeleteConversationDialog, which acts on the choice.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A one-to-one chat row's menu (contact, pin/unpin, delete): ConversationSearchDelegate.showDeleteConversationDialog. */
public final class ContactMenuListener implements DialogInterface.OnClickListener {
    private final ConversationSearchDelegate delegate;
    private final String jid;
    /**
     * The pin state as it was when the listener was built; it is passed on as is and not read
     * again on click.
     */
    private final boolean pinned;

    public ContactMenuListener(ConversationSearchDelegate delegate, String jid, boolean pinned) {
        this.delegate = delegate;
        this.jid = jid;
        this.pinned = pinned;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationSearchDelegate.showDeleteConversationDialog(delegate, jid, pinned, which);
    }
}
