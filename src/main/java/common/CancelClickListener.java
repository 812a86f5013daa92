package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.DeleteConversationDialog;

/**
 * A cancel button, told apart by its owner. Written for the delete-conversation dialog (its target fragment is
 * told the deletion was cancelled); the rich-media rows that also name it (with more arguments) are not in the build,
 * so their taps pass on to nothing.
 */
public final class CancelClickListener implements View.OnClickListener {
    private final Object owner;

    public CancelClickListener(Object owner, Object... extra) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof DeleteConversationDialog) {
            DeleteConversationDialog.cancelDelete((DeleteConversationDialog) owner);
        }
    }
}
