package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sysabex.bip.AppContextHolder;

/** App-level checks of the device. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's settings screen (where permissions are granted) can be opened on this device. */
    public static boolean canShowPermissionPath() {
        return appSettingsIntent(AppContextHolder.getContext()).resolveActivity(AppContextHolder.getContext().getPackageManager()) != null;
    }

    public static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
