package common;

import android.view.View;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;

/** The theme helpers under the names the simple consent bubble uses. */
public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static void applyTextColor(Theme theme, View view, int attr) {
        ThemeUtils.applyTextColor(theme, view, attr);
    }

    public static void applyBackground(Theme theme, View view, int attr) {
        ThemeUtils.applyBackground(theme, view, attr);
    }
}
