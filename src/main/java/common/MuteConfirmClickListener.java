package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.MuteConversationDialog;

/** Mute in the mute dialog: the target fragment gets the chosen hours. */
public final class MuteConfirmClickListener implements View.OnClickListener {
    private final MuteConversationDialog dialog;

    public MuteConfirmClickListener(MuteConversationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MuteConversationDialog.returnMuteDurationAndDismiss(dialog);
    }
}
