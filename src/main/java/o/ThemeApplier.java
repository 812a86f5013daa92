package o;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

/** Paints windows and views with a theme's colours. */
public final class ThemeApplier {
    private ThemeApplier() {
    }

    /** Status bar and navigation bar take the colours of the two attributes. */
    public static void applyWindowColors(BipTheme theme, Window window, int statusBarAttr, int navigationBarAttr) {
        window.setStatusBarColor(theme.getColor(statusBarAttr));
        window.setNavigationBarColor(theme.getColor(navigationBarAttr));
    }

    /** The view's background: the attribute's drawable (a selector, say), or its colour. */
    public static void applyBackground(BipTheme theme, View view, int attr) {
        Drawable drawable = BipTheme.getDrawable(theme, attr);
        if (drawable != null) view.setBackground(drawable);
        else view.setBackgroundColor(theme.getColor(attr));
    }

    /** The view's background: the attribute's colour. */
    public static void applyBackgroundColor(BipTheme theme, View view, int attr) {
        view.setBackgroundColor(theme.getColor(attr));
    }

    public static void applyTextColor(BipTheme theme, TextView view, int attr) {
        view.setTextColor(theme.getColor(attr));
    }

    /** Colours each text view's text with the colour the attribute names in the theme. */
    public static void applyTextColor(BipTheme theme, int attr, View... views) {
        for (View view : views) {
            if (view instanceof TextView) applyTextColor(theme, (TextView) view, attr);
        }
    }

    /** Tints each image view (icons) with the colour the attribute names in the theme. */
    public static void applyIconColor(BipTheme theme, int attr, View... views) {
        for (View view : views) {
            if (view instanceof ImageView) applyImageTint(theme, (ImageView) view, attr);
        }
    }

    public static void applyImageTint(BipTheme theme, ImageView view, Integer attr) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(theme.getColor(attr)));
    }

    /** The window background takes the attribute's colour. */
    public static void applyWindowColor(BipTheme theme, Window window, int backgroundAttr) {
        window.setBackgroundDrawable(new ColorDrawable(theme.getColor(backgroundAttr)));
    }

    // The forms the template consent bubbles call, with the theme as a ThemeContext.

    public static void applyBackgroundColor(common.ThemeContext theme, View view, int attr) {
        view.setBackgroundColor(theme.getColor(attr));
    }

    /** The view's background: the attribute's drawable (a selector), else its colour. */
    public static void applySelector(common.ThemeContext theme, View view, int attr) {
        Drawable drawable = theme.getDrawable(attr);
        if (drawable != null) view.setBackground(drawable);
        else view.setBackgroundColor(theme.getColor(attr));
    }

    public static void applyTextColor(common.ThemeContext theme, TextView view, int attr) {
        view.setTextColor(theme.getColor(attr));
    }
}
