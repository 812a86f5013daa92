/*
 * Paints views, drawables, menus and windows with colours and drawables that a ThemeContext
 * resolves from attributes. Every member is static and holds no state, and most public methods are
 * aliases that delegate to a few core ones: applyTextColor, applyBackground, applyTint,
 * tintRadioButton, tintMenu and applyDividerColor. Colours go through the private color helper,
 * which passes a null theme on to orCurrent, so the app's current theme is read at call time.
 * Compound buttons and switches get two-state lists from twoState. Most methods skip a null view
 * rather than touching it.
 */
package com.sysabex.bip.theme;

import o.BipTheme;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.ViewUtils;

import common.ThemeContext;

/**
 * Paints views with a theme's attributes: text colours, backgrounds, tints, compound buttons, menus and
 * windows. The theme argument is any ThemeContext (Theme, BipTheme); a colour attribute is resolved on it.
 */
public class ThemeUtils {

    /**
     * All members are static, so no instance is needed; the constructor is protected rather than
     * private, so a subclass can still be declared.
     */
    protected ThemeUtils() {
    }

    /**
     * The current theme is fetched from ThemeManager on each call, so after setCurrentTheme
     * switches themes, the next call paints with the new one.
     */
    private static ThemeContext orCurrent(ThemeContext theme) {
        return theme != null ? theme : ThemeManager.getCurrentTheme();
    }

    /**
     * The single route most methods take from an attribute to an ARGB value, so they all share the
     * null-theme fallback.
     */
    private static int color(ThemeContext theme, int attr) {
        return orCurrent(theme).getColor(attr);
    }

    /**
     * Only two view kinds are painted; any other view, and null (instanceof is false for null), is
     * left as it is.
     */
    private static void textColor(View view, int color) {
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
        else if (view instanceof ImageView) ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Checks the same two kinds in the opposite order; TextView and ImageView are unrelated
     * classes, so a view is never both and the order cannot change the result.
     */
    private static void tintImage(View view, int color) {
        if (view instanceof ImageView) ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        else if (view instanceof TextView) ((TextView) view).setTextColor(color);
    }

    // ---- text ----

    /** A tab row: secondary text for the tabs, the action colour for the selected tab and its indicator. */
    /** The colour a pressed control shows: [color] a fifth darker, its alpha kept. */
    public static int adjustColor(int color) {
        // Each channel is scaled by integer arithmetic, which truncates: for 0xFF3366CC, red
        // 51*4/5 = 40, green 102*4/5 = 81, blue 204*4/5 = 163, giving argb(255, 40, 81, 163).
        return android.graphics.Color.argb(android.graphics.Color.alpha(color), android.graphics.Color.red(color) * 4 / 5,
                android.graphics.Color.green(color) * 4 / 5, android.graphics.Color.blue(color) * 4 / 5);
    }

    public static void applyTabTheme(ThemeContext theme, com.google.android.material.tabs.TabLayout tabLayout) {
        // The action colour is resolved once and used twice, so the selected tab's text and its
        // indicator always match.
        int selected = color(theme, com.sysabex.bip.R.attr.themeActionColor);
        // TabLayout takes the normal colour first and the selected colour second.
        tabLayout.setTabTextColors(color(theme, com.sysabex.bip.R.attr.themeTextSecondaryColor), selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
    }

    /** Shows the icon tinted with the attribute's colour. */
    /** A tab row painted with the theme (applyTabTheme). */
    public static void applyThemeToView(Theme theme, com.google.android.material.tabs.TabLayout tabLayout) {
        // A Theme is a ThemeContext, so this only narrows the accepted argument type.
        applyTabTheme(theme, tabLayout);
    }

    public static void applyIcon(int drawableRes, int colorAttr, ImageView view, ThemeContext theme) {
        // The tint goes on the view's tint list rather than into the drawable, so ImageView also
        // applies it to any drawable set later; tintIcon tints the drawable itself instead.
        view.setImageResource(drawableRes);
        view.setImageTintList(ColorStateList.valueOf(color(theme, colorAttr)));
    }

    /** Tints an icon with the theme's colour [attr]. */
    public static void applyIconTint(ThemeContext theme, ImageView view, int attr) {
        view.setImageTintList(ColorStateList.valueOf(color(theme, attr)));
    }

    public static void applyTextColor(ThemeContext theme, View view, int attr) {
        // A TextView gets the colour as text colour and an ImageView as image tint; other views
        // are unchanged.
        textColor(view, color(theme, attr));
    }

    public static void applyTextColor(ThemeContext theme, int attr, View... views) {
        // The colour is resolved once for all views; null entries and views that are neither text
        // nor image are skipped by textColor.
        int c = color(theme, attr);
        for (View v : views) textColor(v, c);
    }

    public static void applyTextColors(ThemeContext theme, int attr, View... views) {
        applyTextColor(theme, attr, views);
    }

    public static void setTextColor(ThemeContext theme, View view, int attr) {
        applyTextColor(theme, view, attr);
    }

    public static void setTextColor(ThemeContext theme, int attr, View... views) {
        applyTextColor(theme, attr, views);
    }

    public static void setTextColorAttr(ThemeContext theme, View view, int attr) {
        applyTextColor(theme, view, attr);
    }

    public static void tintTextColor(ThemeContext theme, int attr, View... views) {
        applyTextColor(theme, attr, views);
    }

    public static void applyButtonTextColor(ThemeContext theme, View view, int attr) {
        applyTextColor(theme, view, attr);
    }

    /** Text colour on text views, tint on images, background colour on other views. */
    public static void applyColor(ThemeContext theme, View view, int attr) {
        // Text and image views take the colour as in textColor; any other non-null view takes it
        // as a flat background colour.
        int c = color(theme, attr);
        if (view instanceof TextView || view instanceof ImageView) textColor(view, c);
        else if (view != null) view.setBackgroundColor(c);
    }

    public static void applyColor(ThemeContext theme, int attr, View... views) {
        for (View v : views) applyColor(theme, v, attr);
    }

    public static void setTextColors(Context context, int attr, View... views) {
        // Resolved through resolveColor, so an attribute set in the context's own theme wins over
        // the app's current theme.
        int c = resolveColor(context, attr);
        for (View v : views) textColor(v, c);
    }

    public static void setTextColors(ThemeContext theme, int attr, View... views) {
        applyTextColor(theme, attr, views);
    }

    public static void setHintColor(ThemeContext theme, TextView view, int attr) {
        // Only the hint colour changes; the text colour is left as it was.
        if (view != null) view.setHintTextColor(color(theme, attr));
    }

    public static void applyHintColor(ThemeContext theme, TextView view, int attr) {
        setHintColor(theme, view, attr);
    }

    /** Text size in sp. */
    public static void applyTextSize(TextView view, float sp) {
        // Using the SP unit lets the size follow the user's font-scale setting.
        if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    // ---- backgrounds ----

    /** The attribute's drawable (a colour attribute gives a colour drawable) as the view's background. */
    public static void applyBackground(ThemeContext theme, int attr, View... views) {
        // Each view resolves the drawable on its own call; null entries are skipped by the
        // single-view overload.
        for (View view : views) applyBackground(theme, view, attr);
    }

    public static void applyBackground(ThemeContext theme, View view, int attr) {
        // A colour attribute may come back as a colour drawable, and an unset one may come back as
        // null, which clears the background.
        if (view != null) view.setBackground(orCurrent(theme).getDrawable(attr));
    }

    /** The attribute's drawable as the view's background; no attribute (null) leaves the view without one. */
    public static void applyBackground(ThemeContext theme, View view, Integer attr) {
        // A call with an Integer picks this overload, and a plain int picks the one above; null
        // clears the background instead of resolving an attribute.
        if (attr != null) applyBackground(theme, view, attr.intValue());
        else if (view != null) view.setBackground(null);
    }

    public static void setBackground(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void setBackgroundAttr(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applyBackgroundDrawable(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applySelectableBackground(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void setSelectableBackground(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applySelector(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applyButtonColor(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applyBadgeBackground(ThemeContext theme, View view, int attr) {
        applyBackground(theme, view, attr);
    }

    public static void applyForegroundDrawable(ThemeContext theme, View view, int attr) {
        // Same resolution as applyBackground, but drawn over the view's content as its foreground.
        if (view != null) view.setForeground(orCurrent(theme).getDrawable(attr));
    }

    public static void applyBackgroundColor(ThemeContext theme, View view, int attr) {
        if (view != null) view.setBackgroundColor(color(theme, attr));
    }

    public static void setBackgroundColor(ThemeContext theme, View view, int attr) {
        applyBackgroundColor(theme, view, attr);
    }

    /** A colour value (not an attribute) as the background. */
    public static void setBackgroundColorRes(ThemeContext theme, View view, int color) {
        // The value is used as a colour as it is, and the theme argument is not read.
        if (view != null) view.setBackgroundColor(color);
    }

    public static void applyBackgroundTint(ThemeContext theme, View view, int attr) {
        if (view != null) ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color(theme, attr)));
    }

    /** Background tint: the first attribute normally, the second while pressed or checked. */
    public static void applyBackgroundTint(ThemeContext theme, View view, int attr, int activeAttr) {
        // twoState takes the active colour first: checked or pressed shows activeAttr's colour,
        // and any other state shows attr's.
        if (view != null) ViewCompat.setBackgroundTintList(view, twoState(color(theme, activeAttr), color(theme, attr)));
    }

    public static void setBackgroundTintAttr(ThemeContext theme, View view, int attr) {
        applyBackgroundTint(theme, view, attr);
    }

    public static void tintBackground(ThemeContext theme, View view, int attr) {
        applyBackgroundTint(theme, view, attr);
    }

    public static void tintView(ThemeContext theme, View view, int attr) {
        applyBackgroundTint(theme, view, attr);
    }

    public static void applyTintColor(ThemeContext theme, View view, int attr) {
        // Sets the attribute's drawable as the background through applyBackground, not a tint
        // list.
        applyBackground(theme, view, attr);
    }

    // ---- tints ----

    public static void applyTint(ThemeContext theme, View view, int attr) {
        // An ImageView gets an image tint, a TextView gets a text colour, and other views are
        // unchanged.
        tintImage(view, color(theme, attr));
    }

    public static void applyTint(ThemeContext theme, int attr, View... views) {
        int c = color(theme, attr);
        // The colour is resolved once; images get an image tint, and every other non-null view,
        // including a TextView, gets a background tint, unlike the single-view overload.
        for (View v : views) {
            if (v instanceof ImageView) tintImage(v, c);
            else if (v != null) ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(c));
        }
    }

    public static void setTint(ThemeContext theme, View view, int attr) {
        applyTint(theme, view, attr);
    }

    public static void setTintAttr(ThemeContext theme, View view, int attr) {
        applyTint(theme, view, attr);
    }

    public static void tint(ThemeContext theme, View view, int attr) {
        applyTint(theme, view, attr);
    }

    public static void applyImageTint(ThemeContext theme, View view, int attr) {
        applyTint(theme, view, attr);
    }

    public static void applyIconTint(ThemeContext theme, View view, int attr) {
        applyTint(theme, view, attr);
    }

    public static void applyIconTint(ThemeContext theme, int attr, View... views) {
        // Goes through the single-view applyTint, so the colour is resolved again for each view.
        for (View v : views) applyTint(theme, v, attr);
    }

    /** Tints the view's current drawable (image or background) with the attribute's colour. */
    public static void setTintByDrawableColor(ThemeContext theme, View view, int attr) {
        // Through applyColor: text colour on text views, tint on images, background colour on the
        // rest.
        applyColor(theme, view, attr);
    }

    public static void setDrawableColorFilter(ThemeContext theme, ImageView view, int attr) {
        // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the theme
        // colour.
        if (view != null) view.setColorFilter(color(theme, attr), PorterDuff.Mode.SRC_IN);
    }

    /** The drawable resource, mutated and tinted with the attribute's colour. */
    public static Drawable getTintedDrawable(ThemeContext theme, int drawableRes, int attr) {
        Drawable d = AppCompatResources.getDrawable(ViewUtils.getContext(), drawableRes);
        // A missing drawable gives null, which tintIcon passes on as an empty image.
        if (d == null) return null;
        // Mutating first gives this drawable its own state, so the tint does not reach other
        // drawables loaded from the same resource; wrapping lets DrawableCompat apply the tint.
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, color(theme, attr));
        return d;
    }

    public static Drawable getThemedDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // Resource 0 gives null without a lookup.
        return drawableRes == 0 ? null : AppCompatResources.getDrawable(context, drawableRes);
    }

    /** Shows the drawable resource in the image view, tinted with the attribute's colour. */
    public static void tintIcon(int drawableRes, int attr, ImageView view, ThemeContext theme) {
        // The tint is baked into a fresh drawable rather than the view's tint list.
        if (view != null) view.setImageDrawable(getTintedDrawable(theme, drawableRes, attr));
    }

    public static void applyImage(ThemeContext theme, ImageView view, int drawableRes) {
        // Loaded with the view's own context, so attributes inside the drawable resolve against
        // the view's theme; the theme argument is not read.
        if (view != null) view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(), drawableRes));
    }

    public static void applyStroke(ThemeContext theme, GradientDrawable drawable, float widthDp, int attr) {
        // The width is converted from dp through ViewUtils.dpToPx before it reaches setStroke.
        if (drawable != null) drawable.setStroke(ViewUtils.dpToPx(widthDp), color(theme, attr));
    }

    /** The same for a button's background as it comes (a shape takes the stroke; another drawable has none to take). */
    public static void applyStroke(ThemeContext theme, android.graphics.drawable.Drawable drawable, float widthDp, int attr) {
        // Chosen when the caller holds a plain Drawable; a GradientDrawable is cast and stroked,
        // and any other drawable is left unchanged.
        if (drawable instanceof GradientDrawable) applyStroke(theme, (GradientDrawable) drawable, widthDp, attr);
    }

    /** A view painted with the theme: its background from attr (null: left as it is). */
    public static void applyViewTheme(ThemeContext theme, View view, Integer attr) {
        // Both the view and attr must be non-null; attr is unboxed only after the check.
        if (view != null && attr != null) view.setBackgroundColor(theme.getColor(attr));
    }

    /** A list painted with the theme: its background from attr (null: left as it is). */
    public static void applyRecyclerViewTheme(ThemeContext theme, androidx.recyclerview.widget.RecyclerView view, Integer attr) {
        // Same rule as applyViewTheme; the list's item decorations are not touched.
        if (view != null && attr != null) view.setBackgroundColor(theme.getColor(attr));
    }

    public static void applyProgressTheme(ThemeContext theme, ProgressBar bar, int attr, boolean indeterminate) {
        if (bar == null) return;
        ColorStateList tint = ColorStateList.valueOf(color(theme, attr));
        // The flag picks which tint list is set: the spinning indicator's, or the determinate
        // progress bar's.
        if (indeterminate) bar.setIndeterminateTintList(tint);
        else bar.setProgressTintList(tint);
    }

    // ---- compound buttons ----

    private static ColorStateList twoState(int on, int off) {
        // ColorStateList takes the first state set that matches, so checked, then pressed, then
        // the empty set, which matches every state and must come last. A button both checked and
        // pressed shows on; one in neither state shows off.
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed},
                new int[0]}, new int[]{on, on, off});
    }

    public static void tintRadioButton(int color, CompoundButton button) {
        // One colour for every state, so checked and unchecked look alike.
        if (button != null) CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color));
    }

    /** The button in the theme's accent colour when checked, the secondary text colour otherwise. */
    public static void tintRadioButton(ThemeContext theme, CompoundButton button) {
        if (button == null) return;
        // Both colours are resolved on the given theme, or on the current theme when it is null.
        int on = color(theme, androidx.appcompat.R.attr.colorAccent);
        int off = color(theme, android.R.attr.textColorSecondary);
        CompoundButtonCompat.setButtonTintList(button, twoState(on, off));
    }

    public static void applyRadioTheme(ThemeContext theme, CompoundButton button) {
        tintRadioButton(theme, button);
    }

    public static void setButtonTint(ThemeContext theme, CompoundButton button) {
        tintRadioButton(theme, button);
    }

    public static void applyTheme(ThemeContext theme, CompoundButton button) {
        tintRadioButton(theme, button);
    }

    public static void themeRadioButton(ThemeContext theme, CompoundButton button) {
        tintRadioButton(theme, button);
    }

    public static void applyButtonTint(ThemeContext theme, CompoundButton button) {
        tintRadioButton(theme, button);
    }

    public static void applyButtonTint(ThemeContext theme, CompoundButton button, int offAttr, int onAttr) {
        // The parameters come off first, on second, while twoState takes on first, so the order is
        // swapped here.
        if (button != null) CompoundButtonCompat.setButtonTintList(button, twoState(color(theme, onAttr), color(theme, offAttr)));
    }

    public static void setRadioButtonTint(ThemeContext theme, CompoundButton button, int offAttr, int onAttr) {
        applyButtonTint(theme, button, offAttr, onAttr);
    }

    public static void applySwitchTheme(ThemeContext theme, SwitchCompat view) {
        applySwitchColors(theme, view);
    }

    /** Thumb and track in the accent colour when on, in grey when off. */
    public static void applySwitchColors(ThemeContext theme, SwitchCompat view) {
        if (view == null) return;
        int on = color(theme, androidx.appcompat.R.attr.colorAccent);
        // The off colour is a fixed light grey, not a theme attribute.
        int off = Color.LTGRAY;
        view.setThumbTintList(twoState(on, off));
        view.setTrackTintList(twoState(on, off));
    }

    public static void applySwitchColors(ThemeContext theme, SwitchCompat view, int thumbOnAttr, int thumbOffAttr,
                                         int trackOffAttr, int trackOnAttr) {
        if (view == null) return;
        // Thumb attributes come on first, then off, while track attributes come off first, then
        // on; each pair is reordered into twoState's on/off order.
        view.setThumbTintList(twoState(color(theme, thumbOnAttr), color(theme, thumbOffAttr)));
        view.setTrackTintList(twoState(color(theme, trackOnAttr), color(theme, trackOffAttr)));
    }

    // ---- lists, menus, windows ----

    public static void setDividerColor(Context context, RecyclerView recyclerView, int attr) {
        // The current theme draws the divider; the context argument is not read.
        ThemeManager.getCurrentTheme().themeRecyclerView(recyclerView, attr);
    }

    /** A divider view in the theme's colour [attr]. */
    public static void setDividerColor(ThemeContext theme, View divider, int attr) {
        if (divider != null) divider.setBackgroundColor(color(theme, attr));
    }

    public static void setDividerColor(ThemeContext theme, RecyclerView recyclerView, int attr) {
        applyDividerColor(theme, recyclerView, attr);
    }

    public static void applyDividerColor(ThemeContext theme, RecyclerView recyclerView, int attr) {
        // Only a Theme can build the divider itself; any other ThemeContext falls back to the
        // current theme. themeRecyclerView first removes existing DividerItemDecorations, so
        // repeated calls do not stack dividers.
        if (theme instanceof Theme) ((Theme) theme).themeRecyclerView(recyclerView, attr);
        else ThemeManager.getCurrentTheme().themeRecyclerView(recyclerView, attr);
    }

    /** Tints the images in the theme's colour [attr]. */
    public static void applyThemeColor(Theme theme, int attr, android.widget.ImageView... views) {
        int color = theme.getColor(attr);
        for (android.widget.ImageView view : views) {
            // The single-argument setColorFilter uses SRC_ATOP blending.
            if (view != null) view.setColorFilter(color);
        }
    }

    public static void applyThemeColor(ThemeContext theme, RecyclerView recyclerView, int attr) {
        applyDividerColor(theme, recyclerView, attr);
    }

    public static void applyColorAttr(ThemeContext theme, RecyclerView recyclerView, int attr) {
        applyDividerColor(theme, recyclerView, attr);
    }

    public static void tintMenuItem(ThemeContext theme, MenuItem item, int attr, float alpha) {
        // Items without an icon are skipped, so text-only items are left alone.
        if (item == null || item.getIcon() == null) return;
        // Mutating gives this item's icon its own state, so the tint and alpha do not reach other
        // menus that load the same icon.
        Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
        DrawableCompat.setTint(icon, color(theme, attr));
        // alpha runs 0..1 and is scaled to 0..255: 0.5 gives round(127.5) = 128.
        icon.setAlpha(Math.round(alpha * 255));
        item.setIcon(icon);
    }

    public static void setMenuItemAlpha(ThemeContext theme, MenuItem item, float alpha) {
        // Changes only the icon's alpha, not its tint; the theme argument is not read.
        if (item != null && item.getIcon() != null) item.getIcon().mutate().setAlpha(Math.round(alpha * 255));
    }

    public static void applyMenuCheckBoxTint(ThemeContext theme, Menu menu, int attr) {
        // Like applyMenuTextColor, this only tints item icons through tintMenu.
        tintMenu(theme, menu, attr);
    }

    public static void applyMenuTextColor(ThemeContext theme, Menu menu, int attr) {
        tintMenu(theme, menu, attr);
    }

    /** A screen's menu icons in the current theme's header content colour. */
    public static void applyMenuTheme(Menu menu) {
        // themeHeaderContentColor is the themeIconPrimaryTint attribute, so this gives the same
        // colour as tintMenu(Menu).
        tintMenu(ThemeManager.currentTheme(), menu, ThemeColors.themeHeaderContentColor);
    }

    private static void tintMenu(ThemeContext theme, Menu menu, int attr) {
        if (menu == null) return;
        // Only top-level items are visited, so items inside submenus keep their icons; alpha 1
        // keeps each icon fully opaque.
        for (int i = 0; i < menu.size(); i++) tintMenuItem(theme, menu.getItem(i), attr, 1f);
    }

    /** A selection bar (action mode) of the lists: its menu icons in the theme's icon colour. */
    /** A selection bar's menu icons in the current theme's icon colour. */
    public static void tintMenu(Menu menu) {
        tintMenu(com.sysabex.bip.theme.ThemeManager.getCurrentTheme(), menu, com.sysabex.bip.R.attr.themeIconPrimaryTint);
    }

    public static void applyActionModeTheme(ThemeContext theme, androidx.appcompat.view.ActionMode mode, Menu menu) {
        // The action mode itself is not read; only its menu's icons are tinted.
        tintMenu(theme, menu, com.sysabex.bip.R.attr.themeIconPrimaryTint);
    }

    public static void applyToActionMode(ThemeContext theme, androidx.appcompat.view.ActionMode mode, Menu menu) {
        applyActionModeTheme(theme, mode, menu);
    }

    public static void themeActionMode(ThemeContext theme, androidx.appcompat.view.ActionMode mode, Menu menu) {
        applyActionModeTheme(theme, mode, menu);
    }

    public static void tintToolbar(ThemeContext theme, Toolbar toolbar, int attr) {
        if (toolbar == null) return;
        int c = color(theme, attr);
        // The title and both icons take the same colour, resolved once.
        toolbar.setTitleTextColor(c);
        // Icons are mutated first so that other toolbars sharing the same icon keep their colour;
        // a missing icon is skipped.
        if (toolbar.getNavigationIcon() != null) DrawableCompat.setTint(DrawableCompat.wrap(toolbar.getNavigationIcon().mutate()), c);
        if (toolbar.getOverflowIcon() != null) DrawableCompat.setTint(DrawableCompat.wrap(toolbar.getOverflowIcon().mutate()), c);
    }

    public static void applyWindowTheme(ThemeContext theme, Window window, int attr) {
        // A new ColorDrawable is made on each call, so the window background does not share state
        // with any other.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(color(theme, attr)));
    }

    /** The window gets the theme's content background. */
    public static void applyWindowTheme(ThemeContext theme, Window window) {
        applyWindowTheme(theme, window, com.sysabex.bip.R.attr.themeContentPrimaryBackground);
    }

    public static void applyWindowColor(ThemeContext theme, Window window, int attr) {
        applyWindowTheme(theme, window, attr);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(alpha);
    }

    // ---- colours ----

    /** The attribute's colour in the context's theme, else in the app's current theme. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference to a colour resource arrives with resourceId set,
        // while an inline colour arrives in data.
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) return androidx.core.content.ContextCompat.getColor(context, value.resourceId);
            return value.data;
        }
        // Reached when the context is null or its theme does not set the attribute.
        return ThemeManager.getColor(attr);
    }

    public static int dpToPx(float dp, Context context) {
        // Without a context, the density comes from ViewUtils instead.
        float density = context != null ? context.getResources().getDisplayMetrics().density : ViewUtils.getDensity();
        // Adding 0.5 before truncating rounds a positive size to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
