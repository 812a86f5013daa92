package o;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirmation dialog of the older chat list: title, message, a positive and a negative button. */
public final class DialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
        positiveText = context.getString(android.R.string.ok);
        negativeText = context.getString(android.R.string.cancel);
    }

    public DialogBuilder setMessage(int messageRes, Object... args) {
        message = context.getString(messageRes, args);
        return this;
    }

    public boolean cancelable = true;

    // The fluent forms the template purchase bubble sets them by.
    public DialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
    }

    /** One of the dialogs' hidden strings: its table is not in the build, so this refuses. */
    public static String decodeString(int length, char key, int offset) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
