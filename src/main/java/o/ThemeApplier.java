package o;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Paints windows with a theme's colours. */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    /** Status bar and navigation bar take the colours of the two attributes. */
    public static void applyWindowColors(BipTheme theme, Window window, int statusBarAttr, int navigationBarAttr) {
        window.setStatusBarColor(theme.getColor(statusBarAttr));
        window.setNavigationBarColor(theme.getColor(navigationBarAttr));
    }

    /** The window background takes the attribute's colour. */
    public static void applyWindowColor(BipTheme theme, Window window, int backgroundAttr) {
        window.setBackgroundDrawable(new ColorDrawable(theme.getColor(backgroundAttr)));
    }
}
