package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A plain alert: title, message, two buttons and what happens when it closes. */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    public String message;
    public DialogInterface.OnDismissListener onDismissListener;

    public AlertDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void setTitle(int resId) {
        builder.setTitle(resId);
    }

    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(resId, listener);
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(resId, listener);
    }

    public AlertDialog show() {
        builder.setMessage(message);
        builder.setOnDismissListener(onDismissListener);
        return builder.show();
    }
}
