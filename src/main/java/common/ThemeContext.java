package common;

import android.graphics.drawable.Drawable;

/**
 * The theme a screen paints with, as views and adapters see it: colours and drawables by attribute.
 * com.sysabex.bip.theme.Theme is the one implementation.
 */
public interface ThemeContext {

    /** The style the media edit screens (crop, rotate) hand to the crop screen. */
    int themeId = com.sysabex.bip.R.style.AppTheme;

    int getColor(int attr);

    int resolveColor(int attr);

    Drawable getDrawable(int attr);

    /** A view that repaints itself for a theme. */
    interface ThemeListener {
        void applyTheme(ThemeContext theme);
    }

    /** A view a screen registers so the screen's theme is applied to it. */
    interface Themeable {
        void applyTheme(ThemeContext theme);
    }

    /** Told when the theme changes. */
    interface Listener {
        void onThemeChanged(ThemeContext theme);
    }
}
