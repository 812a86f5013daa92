package o;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;

/** Colours of the app's current theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The tint of the media controls drawn over a full-screen picture or video: white. */
    public static int defaultTint() {
        return android.graphics.Color.WHITE;
    }

    public static BipTheme currentTheme() {
        return ThemeManager.INSTANCE.getCurrentTheme();
    }

    /** The current theme, as the follow-me service reads its notification icon from it. */
    public static BipTheme getTheme() {
        return currentTheme();
    }

    public static int resolveColor(int attr) {
        return currentTheme().getColor(attr);
    }

    /** resolveColor under the name the SMS screens call. */
    public static int getAttrColor(int attr) {
        return resolveColor(attr);
    }

    /** The current theme's colour for a theme attribute. */
    public static int getThemeColor(int attr) {
        return resolveColor(attr);
    }

    /** The colour set a themed list is built with: the current theme. */
    public static BipTheme createColorSet() {
        return currentTheme();
    }

    /** The colours of a theme, by its id. */
    public static Palette palette(int themeId) {
        return new Palette(themeId == currentTheme().themeId ? currentTheme() : new BipTheme(com.sysabex.bip.AppContextHolder.getContext(), themeId));
    }

    public static final class Palette {
        private final BipTheme theme;

        Palette(BipTheme theme) {
            this.theme = theme;
        }

        /** The colour of section headers (secondary text). */
        public int headerColor() {
            return theme.getColor(R.attr.themeTextSecondaryColor);
        }
    }
}
