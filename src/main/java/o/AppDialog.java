package o;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The app's message dialog. */
public class AppDialog extends AlertDialog {
    /** The row picked in a single-choice dialog, told when the user confirms it. */
    public interface OnChoiceListener {
        void onChoice(int which);
    }

    /** Told when the user confirms the dialog's question. */
    public interface ConfirmListener {
        void onConfirm();
    }

    /** Runs when the dialog goes away (set after it is shown). */
    public DialogInterface.OnDismissListener dismissListener;

    public AppDialog(Context context) {
        super(context);
        setOnDismissListener(dialog -> {
            if (dismissListener != null) dismissListener.onDismiss(dialog);
        });
    }
}
