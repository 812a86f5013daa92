package internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the phone's contacts can be read (the contacts permission is granted). */
public final class ContactsAccess {
    private ContactsAccess() {
    }

    public static boolean isAvailable(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
