package o;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.theme.ThemeManager;

/** Hands out the app's current theme (ThemeManager's) as a BipTheme. */
public final class ThemeColorResolver {
    private static final ThemeColorResolver INSTANCE = new ThemeColorResolver();

    public BipTheme theme;

    private ThemeColorResolver() {
    }

    /** The resolver, its theme brought up to the theme ThemeManager currently holds. */
    public static ThemeColorResolver getInstance() {
        int styleId = ThemeManager.getCurrentTheme().getStyleId();
        if (INSTANCE.theme == null || INSTANCE.theme.themeId != styleId) {
            INSTANCE.theme = new BipTheme(AppContextHolder.context(), styleId);
        }
        return INSTANCE;
    }

    /** The colour the attribute names in the current theme (0 when the theme does not set it). */
    public static int resolve(int attr) {
        return getInstance().theme.getColor(attr);
    }

    public static int resolveColor(int attr) {
        return resolve(attr);
    }

    /** The current theme. */
    /** The current theme. */
    public static BipTheme get() {
        return getInstance().theme;
    }

    /** The current theme, under the name the sticker tabs use. */
    public static BipTheme current() {
        return currentTheme();
    }

    /** The current theme, under the name the older backup dialog uses. */
    public static BipTheme getCurrentTheme() {
        return currentTheme();
    }

    /** The current theme, as the shared-locations list paints its rows. */
    public static BipTheme getThemeColor() {
        return currentTheme();
    }

    public static BipTheme currentTheme() {
        return getInstance().theme;
    }

    public static int getColor(int attr) {
        return resolve(attr);
    }

    /** Kotlin's companion, as the services screen names it. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /** A hidden text, as decodeText: this refuses. */
    public static String decode(char key, int offset, int length) {
        return decodeText(key, offset, length);
    }

    /** The code keeps some of its texts encoded; they stay encoded (the table is not in the build): this refuses. */
    public static String decodeText(char key, int offset, int length) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }

    /** The theme colour of the attribute at this opacity (0..1). */
    public static int getColorWithAlpha(int attr, float alpha) {
        int color = resolve(attr);
        return (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24) | (color & 0x00FFFFFF);
    }
}
