package com.sysabex.bip.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.ThemeContext;

/** Paints views with a theme's colours (ThemeUtils under the names and argument orders the call rows use). */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    public static void setTextColor(ThemeContext theme, int attr, TextView view) {
        ThemeUtils.applyTextColor(theme, view, attr);
    }

    public static void applyTextColor(ThemeContext theme, int attr, TextView view) {
        setTextColor(theme, attr, view);
    }

    public static void setBackground(ThemeContext theme, int attr, View view) {
        ThemeUtils.applyBackground(theme, view, attr);
    }

    /** Tints the icon with the theme's colour attr; no attr takes the tint off. */
    public static void setImageTint(ThemeContext theme, ImageView view, Integer attr) {
        if (attr == null) view.setImageTintList(null);
        else ThemeUtils.applyIconTint(theme, view, attr);
    }

    public static void setTintedImage(int drawableRes, int colorAttr, ImageView view, ThemeContext theme) {
        ThemeUtils.applyIcon(drawableRes, colorAttr, view, theme);
    }
}
