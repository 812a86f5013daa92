package com.sysabex.bip.theme.adapters;

import android.content.Context;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;

/**
 * What the themed adapters are built with: a Theme, a theme style id (0 = the app's current theme),
 * or a theme manager / live theme view (the current theme at each bind).
 */
final class ThemeSource {

    private ThemeSource() {
    }

    static Theme resolve(Object source, Context context) {
        if (source instanceof Theme) return (Theme) source;
        if (source instanceof Integer && (Integer) source != 0 && context != null) {
            return new o.BipTheme(context, (Integer) source);
        }
        return ThemeManager.getCurrentTheme();
    }
}
