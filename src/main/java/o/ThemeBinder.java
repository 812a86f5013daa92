package o;

import android.widget.ImageView;

import com.sysabex.bip.theme.ThemeUtils;

/** Tints an image button with a theme colour. */
public final class ThemeBinder {
    private ThemeBinder() {
    }

    public static void applyTint(BipTheme theme, ImageView view, int attr) {
        ThemeUtils.setDrawableColorFilter(theme, view, attr);
    }
}
