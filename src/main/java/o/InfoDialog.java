package o;

import android.app.AlertDialog;
import android.content.Context;

import com.sysabex.bip.R;

/** A message with an OK button; the [listener] (when set) hears the OK. */
public final class InfoDialog {
    public interface Listener {
        void onConfirmed();
    }

    public Listener listener;
    public final AlertDialog dialog;

    public InfoDialog(Context context, CharSequence message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.okButtonText, (d, which) -> {
                    if (listener != null) listener.onConfirmed();
                })
                .create();
    }
}
