package common;

import android.app.Activity;
import android.util.Log;

/** Hears the answer to the contact permission request (the contact sync rests on it). */
public final class ContactPermissionHandler {
    private static final ContactPermissionHandler INSTANCE = new ContactPermissionHandler();
    private boolean granted;

    public static ContactPermissionHandler getInstance() {
        return INSTANCE;
    }

    public void onPermissionResult(Activity activity, boolean granted) {
        this.granted = granted;
        Log.i("ContactPermission", "contacts permission " + (granted ? "granted" : "refused"));
    }

    public boolean isGranted() {
        return granted;
    }
}
