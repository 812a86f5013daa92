package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Whether a view shows on screen by at least the given part of its area. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** A view that may be missing from a layout takes the visibility (none: nothing). */
    public static void a(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static boolean isViewVisible(View view, float part) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) return false;
        return (long) visible.width() * visible.height() >= part * view.getWidth() * view.getHeight();
    }

    /** An ad face's part takes the ad's colour: a background, a text's colour, a picture's tint (none: nothing). */
    public static void applyBackgroundColor(View view, int color) {
        if (view != null) view.setBackgroundColor(color);
    }

    public static void applyColor(android.widget.TextView view, int color) {
        if (view != null) view.setTextColor(color);
    }

    public static void applyColor(android.widget.ImageView view, int color) {
        if (view != null) view.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }
}
