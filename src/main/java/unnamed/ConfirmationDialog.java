package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A yes/no question: OK hands the dialog to the confirm listener, Cancel to the cancel listener (or closes it). */
public class ConfirmationDialog {

    /** Hears the answer with the dialog (which it closes). */
    public interface Listener {
        void onClick(Dialog dialog);
    }

    private final AlertDialog dialog;

    public ConfirmationDialog(Activity activity, String title, String message, boolean cancelable, Listener onConfirm,
                              Listener onCancel) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(shown -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onConfirm.onClick(dialog));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (onCancel != null) {
                    onCancel.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        });
    }

    public void show() {
        dialog.show();
    }
}
