/*
 * Converts dp to whole pixels by the system density, rounding: 10 dp at 2.75 gives 28 px.
 */
package unnamed;

/** Screen size conversions. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }
}
