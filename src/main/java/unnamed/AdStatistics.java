package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;

/** The SDK's event statistics (its metrica reporter is not in the build: events go to the log) and a dp helper. */
public final class AdStatistics {
    private AdStatistics() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A colour the context's theme gives for attr, or transparent when the theme has none. */
    public static int resolveColor(Context context, int attr) {
        return zen.DisplayUtils.resolveColor(context, attr);
    }

    public static void logEvent(String event, String group, String item, String value, Pair[] params) {
        Log.d("ZenStat", event + " " + group + "/" + item + " " + value + " (" + params.length + " params)");
    }
}
