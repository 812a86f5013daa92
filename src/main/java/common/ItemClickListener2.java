/*
 * Holds a forward row's contact details and, on a tap, hands all six values to the adapter's
 * static showContactAvatar.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.adapters.ForwardConversationListAdapter;

/** A tap on a forward row's picture: the row's avatar, unless the row only has a placeholder. */
public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * Each value is final and set once in the constructor, so a tap uses what the row held when
     * the listener was made; showing other details takes a new listener.
     */
    private final ForwardConversationListAdapter adapter;
    private final int messageContext;
    private final boolean isBipUser;
    private final String displayName;
    private final String jid;
    private final String avatarUrl;

    public ItemClickListener2(ForwardConversationListAdapter adapter, int messageContext, boolean isBipUser,
                              String displayName, String jid, String avatarUrl) {
        this.adapter = adapter;
        this.messageContext = messageContext;
        this.isBipUser = isBipUser;
        this.displayName = displayName;
        this.jid = jid;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onClick(View v) {
        // The adapter is passed in explicitly because showContactAvatar is static.
        ForwardConversationListAdapter.showContactAvatar(adapter, messageContext, isBipUser, displayName, jid, avatarUrl);
    }
}
