/*
 * Moves focus back to the first digit field when Delete is pressed in an empty field this listener
 * is set on.
 */
package shared;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog;

/** Delete in the backup warning's empty last-digit field goes back to the first field. */
public final class PhoneFieldKeyListener implements View.OnKeyListener {
    private final WarnUserBeforeDisableBackupFragmentDialog dialog;

    public PhoneFieldKeyListener(WarnUserBeforeDisableBackupFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down counts, so one press moves focus once; in a non-empty field, returning
        // false lets Delete erase the digit.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && ((TextView) view).length() == 0) {
            dialog.phoneNumberOneField.requestFocus();
            return true;
        }
        return false;
    }
}
