package o;

import android.app.Activity;

import common.PermissionCallback;
import common.PermissionRequester;

/** Asks for runtime permissions for a screen (common.PermissionRequester under the name these callers use). */
public final class ContactGroupLoader {
    private ContactGroupLoader() {
    }

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionRequester.request(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        request(activity, permissions, callback);
    }
}
