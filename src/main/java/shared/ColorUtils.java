package shared;

import com.sysabex.bip.theme.ThemeManager;

import common.ThemeContext;

/** The app's current theme, as the backup dialogs paint with it. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static ThemeContext getThemeColors() {
        return ThemeManager.INSTANCE.getCurrentTheme();
    }
}
