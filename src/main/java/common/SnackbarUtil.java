package common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message at the bottom of the screen: a Snackbar over an activity's content (with its action when
 * one is given), a Toast from any other context. The message may name the app (%1$s).
 */
public final class SnackbarUtil {

    private SnackbarUtil() {
    }

    public static void show(Context context, int messageRes) {
        show(context, messageRes, null, null);
    }

    public static void show(Context context, int messageRes, CharSequence actionText, View.OnClickListener action) {
        if (context == null) {
            return;
        }
        String message = context.getString(messageRes);
        if (message.contains("%1$s")) {
            CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
            message = context.getString(messageRes, appName);
        }
        View content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (content == null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(content, message, Snackbar.LENGTH_LONG);
        if (actionText != null && action != null) {
            snackbar.setAction(actionText, action);
        }
        snackbar.show();
    }
}
