package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.SparseArray;

/**
 * The app's typefaces by font weight. Callers pass either an integer resource (R.integer.m_500 ...)
 * or the weight read from the BipFontStyle textStyle attribute.
 */
public final class FontUtils {
    private static final SparseArray<Typeface> CACHE = new SparseArray<>();

    private FontUtils() {
    }

    public static synchronized Typeface getTypeface(int style, Context context) {
        // Resource ids carry a package byte in their top bits; a plain weight (100..900) does not.
        int weight = (style >>> 24) != 0 ? context.getResources().getInteger(style) : style;
        Typeface typeface = CACHE.get(weight);
        if (typeface == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                typeface = Typeface.create(Typeface.DEFAULT, Math.max(1, Math.min(1000, weight)), false);
            } else {
                typeface = weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
            CACHE.put(weight, typeface);
        }
        return typeface;
    }
}
