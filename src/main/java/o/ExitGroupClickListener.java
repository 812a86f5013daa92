/*
 * A dialog button listener that keeps the list fragment and the group's jid from when the dialog
 * was built, and passes both to ConversationsFragment's static leaveGroup.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.main.ConversationsFragment;

/** The user confirmed leaving the group (its chat is deleted). */
public final class ExitGroupClickListener implements DialogInterface.OnClickListener {
    private final ConversationsFragment fragment;
    private final String jid;

    public ExitGroupClickListener(ConversationsFragment fragment, String jid) {
        this.fragment = fragment;
        this.jid = jid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked.
        ConversationsFragment.leaveGroup(fragment, jid);
    }
}
