/*
 * Resolves the attribute's colour once per call and applies it to each non-null view passed, as an
 * image tint list or as a text colour.
 */
package o;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

/** Paints views with a theme attribute's colour: icons are tinted, texts coloured. */
public final class ThemeTinter {
    private ThemeTinter() {
    }

    public static void tintImages(BipTheme theme, int colorAttr, ImageView... views) {
        // One ColorStateList is shared by all the views, and null entries in the array are
        // skipped.
        ColorStateList tint = ColorStateList.valueOf(theme.getColor(colorAttr));
        for (ImageView view : views) {
            if (view != null) {
                view.setImageTintList(tint);
            }
        }
    }

    public static void tintTexts(BipTheme theme, int colorAttr, TextView... views) {
        int color = theme.getColor(colorAttr);
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(color);
            }
        }
    }
}
