package shared;

import android.view.View;

import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog;

/** The backup warning's buttons: 0 cancel closes it, 1 accept turns the backup off, then closes it. */
public final class DialogButtonClickListener implements View.OnClickListener {
    private final WarnUserBeforeDisableBackupFragmentDialog dialog;
    private final int index;

    public DialogButtonClickListener(WarnUserBeforeDisableBackupFragmentDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 1) {
            dialog.listener.onDisableBackupConfirmed();
        }
        dialog.dismiss();
    }
}
