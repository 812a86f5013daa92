package common;

import android.view.View;

import com.sysabex.bip.ui.dialogs.SimpleBipAlertDialog;

/** The alert's left button: its listener runs, then the alert closes. */
public final class AlertLeftClickListener implements View.OnClickListener {
    private final SimpleBipAlertDialog dialog;

    public AlertLeftClickListener(SimpleBipAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SimpleBipAlertDialog.handleLeftClick(dialog);
    }
}
