package o;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat's permission check under its obfuscated name: c(context, permission) = granted. */
public final class sy5 {
    private sy5() {
    }

    public static boolean c(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
