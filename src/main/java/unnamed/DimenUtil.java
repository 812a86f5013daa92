package unnamed;

import android.view.View;

import com.sysabex.biputil.ViewUtils;

/** Dimension helpers on the display's density (ViewUtils does the work). */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static int dpToPx(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    /** The same as dpToPx, under the short name some callers use. */
    public static int a(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /** Shows the views when visible is true, else hides them (GONE). */
    public static void setVisibleIf(boolean visible, View... views) {
        ViewUtils.setVisibleIf(visible, views);
    }
}
