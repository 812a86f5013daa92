package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog (hands on to AppCompat's AlertDialog). */
public final class nm {
    private final AlertDialog dialog;

    private nm(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** getButton: the dialog's button (DialogInterface.BUTTON_POSITIVE ...). */
    public android.widget.Button a(int which) {
        return dialog.getButton(which);
    }

    /** Its builder: a(title), b(message), a(positive button), b(negative button), c() shows it. */
    public static final class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a a(int title) {
            builder.setTitle(title);
            return this;
        }

        public a b(int message) {
            builder.setMessage(message);
            return this;
        }

        public a a(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a b(int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** setView */
        public a b(android.view.View view) {
            builder.setView(view);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a a(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        /** setCancelable */
        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public nm c() {
            return new nm(builder.show());
        }
    }
}
