/*
 * Forwards a dialog button click to the conversations fragment's onSelectionChanged, whichever
 * button was pressed.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.main.ConversationsFragment;

/** The user confirmed deleting the selected chats. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ConversationsFragment fragment;

    public DeleteConfirmListener(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are not used.
        fragment.onSelectionChanged();
    }
}
