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

    /** A toast made and not yet shown: callers show it with .toast.show(). */
    public static final class Made {
        public final android.widget.Toast toast;

        Made(android.widget.Toast toast) {
            this.toast = toast;
        }
    }

    public static Made makeText(CharSequence text, int duration) {
        return new Made(android.widget.Toast.makeText(AppContextHolder.INSTANCE.getContext(), text, duration));
    }

    public static Made make(CharSequence text, int duration) {
        return makeText(text, duration);
    }

    /** The toast of a string resource, under the name the older backup dialog calls. */
    public static Made makeText(int resId, int duration) {
        return make(resId, duration);
    }

    public static Made make(int resId, int duration) {
        return new Made(android.widget.Toast.makeText(AppContextHolder.INSTANCE.getContext(), resId, duration));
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
