package common;

import androidx.appcompat.app.AlertDialog;

/** A titled list of choices (the caps screens' cap menus). */
public final class MenuDialog {
    public final AlertDialog dialog;

    MenuDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
