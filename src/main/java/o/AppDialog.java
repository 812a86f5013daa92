package o;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's message dialog. */
public class AppDialog extends AlertDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
