package o;

import com.sysabex.bip.AppContextHolder;

/**
 * Toasts without a context at hand (the application's is used), on ToastHelper: one at a time, duration
 * Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public class ToastUtil extends common.ToastHelper {

    public static void show(int resId, int duration) {
        show(resId, AppContextHolder.INSTANCE.getContext(), duration);
    }

    public static void makeText(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void make(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void make(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showText(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showMessage(CharSequence text, int duration) {
        show(text, duration);
    }
}
