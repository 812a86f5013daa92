package common;

import android.view.View;

import com.sysabex.bip.nfc.ui.NfcAlertDialog;

/** The NFC alert's right (positive) button: closes the dialog and runs its positive action. */
public final class RightButtonClickListener implements View.OnClickListener {
    private final NfcAlertDialog dialog;

    public RightButtonClickListener(NfcAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        NfcAlertDialog.invokePositive(dialog);
    }

    /** The left (negative) button: closes the dialog and runs its negative action. */
    public static final class LeftButtonClickListener implements View.OnClickListener {
        private final NfcAlertDialog dialog;

        public LeftButtonClickListener(NfcAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            NfcAlertDialog.invokeNegative(dialog);
        }
    }
}
