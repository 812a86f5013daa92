package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;

/** The SDK's event statistics (to its metrica backend once the SDK is set up, to the log before) and a dp helper. */
public final class AdStatistics {
    private static zen.Metrica metrica;
    private AdStatistics() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A colour the context's theme gives for attr, or transparent when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        return zen.DisplayUtils.resolveColor(context, attr);
    }

    /** The SDK's statistics backend, set up once with the SDK (the host app's version names the reports). */
    public static synchronized void startMetrica(Context context) {
        if (metrica != null) return;
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.w("ZenStat", "no version", e);
        }
        metrica = new com.yandex.zenkit.common.metrica.CommonMetricaImpl();
        metrica.initialize(context, version);
    }

    public static void logEvent(String event, String group, String item, String value, Pair[] params) {
        zen.Metrica backend = metrica;
        if (backend != null) {
            backend.logEvent(event, group, item, value);
            return;
        }
        Log.d("ZenStat", event + " " + group + "/" + item + " " + value + " (" + params.length + " params)");
    }

    /** An ad's click or show goes to the feed's statistics under its provider. */
    public static void report(String event, AdData data) {
        logEvent(event, "ads", data.provider, "", new Pair[0]);
    }
}
