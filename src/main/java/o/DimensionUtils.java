package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes in dp and view visibility. dp values become whole pixels of this device; visibility helpers take true =
 * VISIBLE and false = GONE (INVISIBLE where the name says), and skip null views.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Margins given in dp. */
    /** dp as pixels of the context's display (not rounded). */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float toPixels(common.StyleResolver styleResolver, float dp) {
        return dpToPx(styleResolver.getContext(), dp);
    }

    public static void setMargins(ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    /** Padding given in dp. */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) view.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibleOrGone(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setViewVisibility(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setViewVisible(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setVisibleOrInvisible(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.INVISIBLE, views);
    }

    public static void setViewEnabled(boolean enabled, View... views) {
        if (views == null) return;
        for (View v : views) if (v != null) v.setEnabled(enabled);
    }

    private static void apply(int visibility, View... views) {
        if (views == null) return;
        for (View v : views) if (v != null) v.setVisibility(visibility);
    }
}
