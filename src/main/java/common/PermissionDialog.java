package common;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** Says why a permission is needed after it was refused, with OK. */
public final class PermissionDialog {
    private PermissionDialog() {
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
