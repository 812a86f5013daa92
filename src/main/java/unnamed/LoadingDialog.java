package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A blocking progress dialog (a spinner) while the screen waits; one instance is shown once, then replaced. */
public final class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
