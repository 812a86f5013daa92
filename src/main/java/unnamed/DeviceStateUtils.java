package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import com.sysabex.bip.BipApplication;

/** The device's state as the notification code checks it: app in the foreground, screen locked. */
public final class DeviceStateUtils {

    private DeviceStateUtils() {
    }

    public static boolean isAppInForeground(Context context) {
        return ForegroundState.getInstance().isInForeground();
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) BipApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
