package o;

import android.content.Context;
import android.widget.Toast;

/** Toasts under this name, on ToastHelper; plus an error's and a missing connection's message. */
public class ToastUtils extends common.ToastHelper {

    /** The error's own message, or its type when it has none. */
    public static void showError(Context context, Throwable error) {
        String message = error == null ? null : error.getLocalizedMessage();
        show(message != null ? message : String.valueOf(error), Toast.LENGTH_LONG);
    }

    public static void showToast(int resId, Context context, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showNoConnectionToast(Context context) {
        show(com.sysabex.biputil.R.string.no_connection, context, Toast.LENGTH_SHORT);
    }
}
