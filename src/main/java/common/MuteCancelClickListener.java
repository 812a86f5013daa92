package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.MuteConversationDialog;

/** Cancel in the mute dialog: the target fragment is told it was cancelled. */
public final class MuteCancelClickListener implements View.OnClickListener {
    private final MuteConversationDialog dialog;

    public MuteCancelClickListener(MuteConversationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MuteConversationDialog.dismissAndNotifyTarget(dialog);
    }
}
