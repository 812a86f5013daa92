package shared;

import android.text.Editable;
import android.text.TextWatcher;

import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog;

/**
 * Watches one of the backup warning's two digit fields (0: the next-to-last digit, 1: the last). A digit typed in
 * the first moves on to the second; accept is on only while both fields hold the number's last two digits.
 */
public final class PhoneDigitWatcher implements TextWatcher {
    private final WarnUserBeforeDisableBackupFragmentDialog dialog;
    private final int index;

    public PhoneDigitWatcher(WarnUserBeforeDisableBackupFragmentDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (index == 0 && text.length() == 1) {
            dialog.phoneNumberTwoField.requestFocus();
        }
        boolean match = dialog.phoneMiddleDigits.contentEquals(dialog.phoneNumberOneField.getText())
                && dialog.phoneLastDigit.contentEquals(dialog.phoneNumberTwoField.getText());
        dialog.setAcceptEnabled(!match);
    }
}
