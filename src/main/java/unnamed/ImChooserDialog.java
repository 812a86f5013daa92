package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog a contact card screen keeps for choosing how to reach a number. Its callers only create it, so it holds
 * the screen's permission callback and shows nothing of its own.
 */
public class ImChooserDialog extends AppCompatDialog {
    final CallHistoryCallback permissionManager;

    public ImChooserDialog(Activity activity, CallHistoryCallback permissionManager) {
        super(activity);
        this.permissionManager = permissionManager;
    }
}
