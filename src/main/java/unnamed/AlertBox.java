package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A plain alert: title, message and an OK button; the button's listener gets the box (it dismisses it). */
public class AlertBox {
    public interface ClickListener {
        void onClick(AlertBox dialog);
    }

    /** The accept button's listener as the older location screen names it. */
    public interface AlertListener extends ClickListener {
        void onAccept(AlertBox dialog);

        @Override
        default void onClick(AlertBox dialog) {
            onAccept(dialog);
        }
    }

    private final AlertDialog dialog;

    public AlertBox(Context context, String title, String message, boolean cancelable, ClickListener positive,
                    ClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (positive != null) positive.onClick(this);
                });
        if (negative != null) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> negative.onClick(this));
        }
        dialog = builder.create();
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
