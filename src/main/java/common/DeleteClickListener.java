package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.DeleteConversationDialog;

/** Delete in the delete-conversation dialog: the target fragment gets the confirmation. */
public final class DeleteClickListener implements View.OnClickListener {
    private final DeleteConversationDialog dialog;

    public DeleteClickListener(DeleteConversationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DeleteConversationDialog.confirmDelete(dialog);
    }
}
