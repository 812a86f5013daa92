/*
 * Dialog click listener that fixes a chat row's delegate, registered and subscribed flags, JID and
 * sender when the menu is built. On each tap it passes them, with the tapped item's position, to
 * ConversationSearchDelegate.handleContactMenuAction.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A service chat row's menu: the tapped row goes to ConversationSearchDelegate.handleContactMenuAction. */
public final class ContactRegisteredListener implements DialogInterface.OnClickListener {
    private final ConversationSearchDelegate delegate;
    private final boolean registered;
    private final boolean subscribed;
    private final String jid;
    private final String sender;

    public ContactRegisteredListener(ConversationSearchDelegate delegate, boolean registered, boolean subscribed,
                                     String jid, String sender) {
        this.delegate = delegate;
        this.registered = registered;
        this.subscribed = subscribed;
        this.jid = jid;
        this.sender = sender;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fields are final, so a menu built for one row acts on that row even if the list
        // changes later.
        ConversationSearchDelegate.handleContactMenuAction(delegate, registered, subscribed, jid, sender, which);
    }
}
