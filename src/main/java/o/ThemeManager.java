package o;

import android.graphics.drawable.Drawable;

import com.sysabex.bip.theme.Theme;

import common.ThemeContext;

/**
 * The theme manager under the name this package's callers import: static calls hand on to
 * com.sysabex.bip.theme.ThemeManager. The instance's theme fields are live views of the current theme.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    /** Kotlin-style companion handle some callers keep. */
    public static final class Companion {
        private Companion() {
        }

        public ThemeManager getInstance() {
            return INSTANCE;
        }
    }

    public static final Companion Companion = new Companion();

    /** The current theme, whichever it is at the time of each call. */
    private static final ThemeContext LIVE = new ThemeContext() {
        @Override
        public int getColor(int attr) {
            return getCurrentTheme().getColor(attr);
        }

        @Override
        public int resolveColor(int attr) {
            return getCurrentTheme().resolveColor(attr);
        }

        @Override
        public Drawable getDrawable(int attr) {
            return getCurrentTheme().getDrawable(attr);
        }
    };

    public final ThemeContext currentTheme = LIVE;
    public final ThemeContext theme = LIVE;
    public final ThemeContext themeContext = LIVE;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public static Theme getCurrentTheme() {
        return com.sysabex.bip.theme.ThemeManager.getCurrentTheme();
    }

    /** The current theme (instance form, for Kotlin callers). */
    public Theme currentTheme() {
        return getCurrentTheme();
    }

    public static Theme getTheme() {
        return getCurrentTheme();
    }

    public static Theme getCurrent() {
        return getCurrentTheme();
    }

    public static Theme current() {
        return getCurrentTheme();
    }

    public static int getColor(int attr) {
        return getCurrentTheme().getColor(attr);
    }

    /** The resource the current theme gives the attribute (0 when it gives none). */
    public int resolveAttribute(int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        com.sysabex.bip.AppContextHolder.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static int resolveColor(int attr) {
        return getCurrentTheme().getColor(attr);
    }

    public static int color(int attr) {
        return getCurrentTheme().getColor(attr);
    }

    /** One of the code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
    public static String decode(int length, char key, int offset) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }

    /** A hidden string of the theme manager's callers: its table is not in the build, so it is not decoded. */
    public static String decodeString(int length, char key, int offset) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
