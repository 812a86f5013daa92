package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Makes the app's alert dialogs: a builder on the screen's context, which the caller fills and shows. */
public final class AlertDialogFactory {
    private AlertDialogFactory() {
    }

    public static AlertDialog.Builder create(Context context) {
        return new AlertDialog.Builder(context);
    }
}
