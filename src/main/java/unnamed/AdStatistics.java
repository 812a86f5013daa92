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

    /** A video's event (autoplay, autopause ...) with its value goes to the statistics under the video's provider. */
    public static void a(String event, AdsResponse.VideoInfo video, String value) {
        logEvent(event, "video", video.b, value, new Pair[] {new Pair<>("id", video.c)});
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

    /** The text size (px) of a text appearance style. */
    public static int getTextSize(Context context, int styleRes) {
        android.content.res.TypedArray array = context.obtainStyledAttributes(styleRes, new int[] {android.R.attr.textSize});
        try {
            return array.getDimensionPixelSize(0, Math.round(14 * context.getResources().getDisplayMetrics().scaledDensity));
        } finally {
            array.recycle();
        }
    }

    /**
     * A paint for a text: its colour, size (px), typeface (the font file at the asset path when given and present, else
     * the family) and style (Typeface.BOLD ..., a negative style: normal).
     */
    public static android.text.TextPaint createTextPaint(Context context, int color, int size, String fontFamily,
                                                        String fontPath, int style) {
        android.text.TextPaint paint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (size > 0) paint.setTextSize(size);
        int typefaceStyle = Math.max(style, 0);
        android.graphics.Typeface typeface = null;
        if (fontPath != null) {
            try {
                typeface = android.graphics.Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException missing) {
                typeface = null;
            }
        }
        if (typeface == null) typeface = android.graphics.Typeface.create(fontFamily, typefaceStyle);
        else typeface = android.graphics.Typeface.create(typeface, typefaceStyle);
        paint.setTypeface(typeface);
        return paint;
    }
}
