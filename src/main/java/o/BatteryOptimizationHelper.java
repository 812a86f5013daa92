package o;

import android.content.Context;
import android.os.PowerManager;

import com.sysabex.biputil.BipPrefs;

/** Whether the system's battery optimization leaves the app alone, and whether to ask for that. */
public final class BatteryOptimizationHelper {
    private BatteryOptimizationHelper() {
    }

    public static boolean isOptimizationIgnored(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Ask while the app is optimized and the user has not been asked yet. */
    public static boolean shouldRequestExemption(Context context) {
        return !isOptimizationIgnored(context) && !BipPrefs.getBoolean("BATTERY_OPTIMIZATION_INFO_SHOWED", false);
    }
}
