package shared;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version code (0 when the package cannot be read). */
public final class AppVersionHelper {
    private AppVersionHelper() {
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
