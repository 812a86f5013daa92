package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import o.BipTheme;
import o.ThemeApplier;

/** Paints a view from a theme attribute (the sticker tabs' badge and icons); hands on to ThemeApplier. */
public final class ThemeViewHelper {
    private ThemeViewHelper() {
    }

    public static void applyBackgroundAttr(BipTheme theme, View view, int attr) {
        ThemeApplier.applyBackground(theme, view, attr);
    }

    public static void applyTextColorAttr(BipTheme theme, TextView view, int attr) {
        ThemeApplier.applyTextColor(theme, view, attr);
    }

    public static void applyTintAttr(BipTheme theme, ImageView view, int attr) {
        ThemeApplier.applyImageTint(theme, view, attr);
    }
}
