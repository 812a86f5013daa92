package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog (hands on to AppCompat's AlertDialog). */
public final class nm {
    private nm() {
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

        public AlertDialog c() {
            return builder.show();
        }
    }
}
