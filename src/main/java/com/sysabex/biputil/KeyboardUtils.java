package com.sysabex.biputil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The soft keyboard: show it for a field, hide it, and follow it. A window's listeners hear, from the window insets,
 * whether the keyboard is open and how high it stands above the system bars (KeyboardStateListener) and the insets
 * of the bars and the keyboard together (InsetsCallback). common/unnamed KeyboardUtils are this class under their
 * importers' names.
 */
public class KeyboardUtils {

    protected KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // ---- show / hide ----------------------------------------------------------------------------------------------

    /** Focuses the field and opens the keyboard for it (forced: even when the user closed it before). */
    public static void showKeyboard(Context context, View view, boolean forced) {
        if (context == null || view == null) return;
        view.requestFocus();
        view.post(() -> imm(context).showSoftInput(view,
                forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT));
    }

    public static void showKeyboard(Context context, View view) {
        showKeyboard(context, view, false);
    }

    /** Closes the keyboard the view's window shows; clearFocus also takes the focus from the view. */
    public static void hideKeyboard(Context context, View view, boolean clearFocus) {
        if (context == null || view == null) return;
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) view.clearFocus();
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(context, view, false);
    }

    /** Closes the keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(activity, view, false);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        hideKeyboard(context, view, false);
    }

    public static void hide(Context context, View view) {
        hideKeyboard(context, view, false);
    }

    public static void setKeyboardVisible(Context context, View view, boolean visible) {
        if (visible) showKeyboard(context, view, false);
        else if (view != null) hideKeyboard(context, view, false);
        else if (context instanceof Activity) hideKeyboard((Activity) context);
    }

    /** The window starts with the keyboard hidden and closes the one it shows. */
    public static void hideKeyboardForWindow(Window window) {
        if (window == null) return;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View decor = window.getDecorView();
        imm(decor.getContext()).hideSoftInputFromWindow(decor.getWindowToken(), 0);
    }

    /** Gives the window back its default keyboard behaviour (no forced state, no input-method flags). */
    public static void clearWindowFlags(Window window) {
        if (window == null) return;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    // ---- following the keyboard -----------------------------------------------------------------------------------

    public static void setWindowInsetsListener(Window window, KeyboardStateListener keyboard, InsetsCallback insets) {
        if (window == null) return;
        View decor = window.getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            boolean open = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
            int height = Math.max(0, ime.bottom - bars.bottom);
            if (keyboard != null) {
                keyboard.onKeyboardStateChanged(height, open);
                keyboard.onKeyboardHeightChanged(height);
            }
            if (insets != null) {
                insets.onSystemBarsBottomChanged(bars.bottom);
                insets.onInsetsChanged(bars.top, Math.max(bars.bottom, ime.bottom), bars.left, bars.right);
            }
            return ViewCompat.onApplyWindowInsets(v, windowInsets);
        });
        ViewCompat.requestApplyInsets(decor);
    }

    public static void clearWindowInsetsListener(Window window) {
        if (window != null) ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), null);
    }

    public static void addKeyboardListeners(Window window, KeyboardStateListener keyboard, InsetsCallback insets) {
        setWindowInsetsListener(window, keyboard, insets);
    }

    public static void setup(Window window, KeyboardStateListener keyboard, InsetsCallback insets) {
        setWindowInsetsListener(window, keyboard, insets);
    }

    public static void registerKeyboardListener(Window window, KeyboardStateListener keyboard, InsetsCallback insets) {
        setWindowInsetsListener(window, keyboard, insets);
    }

    public static void setKeyboardListener(Window window, KeyboardStateListener keyboard) {
        setWindowInsetsListener(window, keyboard, null);
    }

    public static void removeKeyboardListeners(Window window) {
        clearWindowInsetsListener(window);
    }

    public static void release(Window window) {
        clearWindowInsetsListener(window);
    }

    public static void unregisterKeyboardListener(Window window) {
        clearWindowInsetsListener(window);
    }
}
