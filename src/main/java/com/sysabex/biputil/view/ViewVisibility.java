/*
 * Static helpers for toggling visibility, converting dp and sp, inflating rows, turning clicks
 * into a flow and tinting compound buttons. Every visibility method funnels into apply, which
 * skips a null array and null views, so callers need no null checks. Most are aliases for the same
 * VISIBLE/GONE switch; the keepSpace overload and setVisibleOrInvisible hide with INVISIBLE
 * instead, and hideBoth takes the flag in the opposite sense.
 */
package com.sysabex.biputil.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.biputil.ViewUtils;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

/**
 * Visibility and size helpers for views. "Visible" false means GONE unless a method says INVISIBLE.
 * setVisible takes one to three views or an array, so Kotlin callers may pass an array as it is.
 */
public class ViewVisibility {

    /**
     * Protected, so other packages cannot instantiate the class directly while subclasses still
     * can.
     */
    protected ViewVisibility() {
    }

    /**
     * Null elements are skipped one by one: setVisible(true, a, null) still shows a.
     */
    private static void apply(int visibility, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    public static void setVisible(boolean visible, View view) {
        apply(visible ? View.VISIBLE : View.GONE, view);
    }

    public static void setVisible(boolean visible, View first, View second) {
        apply(visible ? View.VISIBLE : View.GONE, first, second);
    }

    public static void setVisible(boolean visible, View first, View second, View third) {
        apply(visible ? View.VISIBLE : View.GONE, first, second, third);
    }

    public static void setVisible(boolean visible, View[] views) {
        apply(visible ? View.VISIBLE : View.GONE, views);
    }

    /** Shows the view, or hides it: INVISIBLE when keepSpace, else GONE. */
    public static void setVisible(View view, boolean visible, boolean keepSpace) {
        // Example: visible false with keepSpace true gives INVISIBLE, so the view keeps its slot
        // in the layout.
        apply(visible ? View.VISIBLE : keepSpace ? View.INVISIBLE : View.GONE, view);
    }

    public static void setVisibility(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setShown(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibleAll(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.GONE, views);
    }

    /** Hides both views when hide holds, else shows them. */
    public static void hideBoth(boolean hide, View first, View second) {
        // hide true gives GONE, the opposite sense of setVisible's flag.
        apply(hide ? View.GONE : View.VISIBLE, first, second);
    }

    /**
     * Hidden views stay INVISIBLE here, so the layout does not shift when they toggle.
     */
    public static void setVisibleOrInvisible(boolean visible, View... views) {
        apply(visible ? View.VISIBLE : View.INVISIBLE, views);
    }

    public static void showIf(boolean visible, View view) {
        setVisible(visible, view);
    }

    /**
     * The condition is evaluated once, at call time; later changes are not followed.
     */
    public static <T extends View> void showIf(T view, Function0<Boolean> condition) {
        setVisible(condition.invoke(), view);
    }

    public static <T extends View> void setVisibleWhen(T view, Function0<Boolean> condition) {
        setVisible(condition.invoke(), view);
    }

    public static <T extends View> void setVisibleIf(T view, Function0<Boolean> condition) {
        setVisible(condition.invoke(), view);
    }

    public static <T extends View> void visibleIf(T view, Function0<Boolean> condition) {
        setVisible(condition.invoke(), view);
    }

    public static <T extends View> void show(T view) {
        apply(View.VISIBLE, view);
    }

    public static <T extends View> void hide(T view) {
        apply(View.GONE, view);
    }

    public static void visible(View view) {
        apply(View.VISIBLE, view);
    }

    public static void makeVisible(View view) {
        apply(View.VISIBLE, view);
    }

    public static void gone(View view) {
        apply(View.GONE, view);
    }

    /**
     * Conversion and rounding are left to ViewUtils; dp and this method give the same result.
     */
    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static int dp(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    public static float spToPx(float sp) {
        // Uses the system Resources' metrics, so no Context is needed; the result is a float and
        // is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ViewUtils.getDisplayMetrics(context);
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot false: the parent supplies the layout params, while the caller, such as an
        // adapter, adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** Clicks on the view as a flow (one Unit per click); the listener goes when the collector stops. */
    public static Flow<kotlin.Unit> clicks(View view) {
        // Forwards to the Kotlin top-level function exposed to Java as ViewClicks; each collection
        // sets the view's only click listener, replacing any earlier one.
        return ViewClicks.clicks(view);
    }

    /** Tints a compound button with the current theme: the accent colour when checked, the secondary text colour otherwise. */
    public static void applyAttributes(Context context, AttributeSet attrs, CompoundButton button) {
        // Colours are read once from the theme current at call time; a later theme change does not
        // retint the button.
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        int checked = theme.getColor(androidx.appcompat.R.attr.colorAccent);
        int unchecked = theme.getColor(android.R.attr.textColorSecondary);
        // A state list takes its first matching entry, so the checked state must come before the
        // empty set, which matches every state.
        CompoundButtonCompat.setButtonTintList(button, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{checked, unchecked}));
    }
}
