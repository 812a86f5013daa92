package o;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A warning dialog put together field by field, then shown. */
public class AlertMenuBuilder {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    /** The dialog closes when its button is pressed. */
    public boolean dismissOnAction = true;
    public Boolean cancelOnTouchOutside;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    /** The negative button's text (Cancel when none). */
    public CharSequence negativeText;

    public AlertMenuBuilder title(CharSequence title) { this.title = title; return this; }
    public AlertMenuBuilder content(CharSequence message) { this.message = message; return this; }
    public AlertMenuBuilder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

    public AlertMenuBuilder positive(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /** A Cancel button running the listener. */
    public AlertMenuBuilder negative(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public AlertMenuBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        CharSequence button = positiveText != null ? positiveText : context.getString(android.R.string.ok);
        builder.setPositiveButton(button, (dialog, which) -> {
            if (positiveListener != null) positiveListener.onClick(dialog, which);
            if (dismissOnAction) dialog.dismiss();
        });
        if (negativeListener != null) {
            CharSequence negative = negativeText != null ? negativeText : context.getString(android.R.string.cancel);
            builder.setNegativeButton(negative, (dialog, which) -> {
                negativeListener.onClick(dialog, which);
                if (dismissOnAction) dialog.dismiss();
            });
        }
        AlertDialog dialog = builder.create();
        if (cancelOnTouchOutside != null) dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
