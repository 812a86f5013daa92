package com.sysabex.bip.theme;

import com.sysabex.bip.R;

/** The theme's colour attributes under the names the list rows use. */
public final class ThemeColors {
    public static final int themeColorPrimary = R.attr.themeColorPrimary;
    /** The icons and title over the header (the themes' primary icon tint). */
    public static final int themeHeaderContentColor = R.attr.themeIconPrimaryTint;
    public static final int themeColor300 = R.attr.themeColor300;
    public static final int themeThumbActiveColor = R.attr.themeThumbActiveColor;
    public static final int themeThumbShadowActiveColor = R.attr.themeThumbShadowActiveColor;
    public static final int themeSectionDividerColor = R.attr.themeSectionDividerColor;

    private ThemeColors() {
    }
}
