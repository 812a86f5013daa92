package common;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/cancel question: the message, a positive button with the given text and a cancel button. Each
 * button hands the dialog to its listener (a null listener just closes it).
 */
public class ConfirmDialog {

    /** A button's listener; callers implement it under one of two names, each handing on to the other. */
    public interface Listener {
        default void onClick(ConfirmDialog dialog) {
            onConfirm(dialog);
        }

        default void onConfirm(ConfirmDialog dialog) {
            onClick(dialog);
        }
    }

    private final Context context;
    /** The screen it is shown on (null for another context), and the dialog itself, as callers read them. */
    public final Activity activity;
    public final AlertDialog alertDialog;

    public ConfirmDialog(Context context, String message, String positiveText, boolean cancelable,
                         Listener positiveListener, Listener cancelListener) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (positiveListener != null) positiveListener.onClick(this);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (cancelListener != null) cancelListener.onClick(this);
                })
                .create();
    }

    /** Shows it unless its screen is closing. */
    public void showDialog() {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    public void dismissDialog() {
        alertDialog.dismiss();
    }
}
