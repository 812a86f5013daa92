package o;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import android.app.AlertDialog;

import com.sysabex.biputil.network.NetworkUtils;

import java.util.Arrays;
import java.util.List;

/** Small helpers the settings, sign-up, search and service screens share. */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /** The text with the search query's words in bold (see ContactNameUtil). */
    public static CharSequence highlight(String query, CharSequence text) {
        List<String> terms = TextUtils.isEmpty(query) ? null : Arrays.asList(query.trim().split("\\s+"));
        return ContactNameUtil.highlight(terms, text);
    }

    public static CharSequence highlight(List<String> terms, CharSequence text) {
        return ContactNameUtil.highlight(terms, text);
    }

    /** The position of value in the array, or -1 when it isn't there. */
    public static int indexOf(String[] array, String value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (TextUtils.equals(array[i], value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Tells the user that the action needs a connection. */
    public static void showConnectionError(Context context) {
        NetworkUtils.showNoConnection(context, context.getApplicationContext());
    }

    /** The same message in a dialog the user closes with OK. */
    public static void showNoConnectionDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(com.sysabex.biputil.R.string.no_connection)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A screen opened for a feature this device doesn't support closes (the caller has told the user). */
    public static void onFeatureNotSupported(Activity activity) {
        activity.finish();
    }

    /** Closes the screen (nothing when there is none or it is closing). */
    public static void finishActivity(Activity activity) {
        com.sysabex.biputil.ViewUtils.finishActivity(activity);
    }
}
