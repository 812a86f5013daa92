package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.SimpleBipAlertDialog;

/** The alert's right button: its listener runs, then the alert closes. */
public final class AlertRightClickListener implements View.OnClickListener {
    private final SimpleBipAlertDialog dialog;

    public AlertRightClickListener(SimpleBipAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SimpleBipAlertDialog.handleRightClick(dialog);
    }
}
