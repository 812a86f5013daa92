package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** AppCompat's AlertDialog under the made-up name its importers use; {@link a} is its Builder. */
public final class nm {
    private nm() {
    }

    /** AlertDialog.Builder: a(int) title, b(int) message, a(int, l) positive, b(int, l) negative button, c() show. */
    public static final class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a a(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public a b(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        public a a(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public a b(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public a a(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog c() {
            return builder.show();
        }
    }
}
