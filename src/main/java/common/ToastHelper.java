package common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.AppContextHolder;

import unnamed.ToastType;

/**
 * Short messages to the user. One toast shows at a time: a new one replaces the one on screen, and
 * cancel/dismiss/cancelCurrent take it away. The duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1); an ERROR
 * toast is long. showAlert shows a titled message with an OK button instead.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private static Toast current;

    protected ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    private static void showText(Context context, CharSequence text, int duration) {
        Context c = context != null ? context : AppContextHolder.INSTANCE.getContext();
        cancel();
        current = Toast.makeText(c, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.show();
    }

    public static void show(int resId, Context context, int duration) {
        Context c = context != null ? context : AppContextHolder.INSTANCE.getContext();
        showText(c, c.getString(resId), duration);
    }

    public static void show(CharSequence text, int duration) {
        showText(null, text, duration);
    }

    public static void show(Context context, int resId) {
        show(resId, context, Toast.LENGTH_SHORT);
    }

    /** Shows [message], or the generic error text when there is none ([type]: the message's kind). */
    public static void show(Context context, String message, int type) {
        showText(context, message != null ? message
                : context.getString(com.sysabex.bip.feature_onboarding.R.string.generic_error_popup), Toast.LENGTH_SHORT);
    }

    /** Shows [message] as a short toast. */
    public static void show(Context context, CharSequence message) {
        showText(context, message, Toast.LENGTH_SHORT);
    }

    /** Shows [message] with a [title] (none when null) and one button ([buttonRes]) that closes it and calls [listener]. */
    public static void show(Context context, CharSequence message, CharSequence title,
            android.content.DialogInterface.OnClickListener listener, int buttonRes) {
        if (context == null) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(buttonRes, listener).show();
    }

    public static void showToast(int resId, Context context, int duration) {
        show(resId, context, duration);
    }

    /** Shows the text; the helper handed back shows it again (show(), after setConfig). */
    public static ToastHelper make(Context context, CharSequence text, ToastType type) {
        showText(context, text, type == ToastType.ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return INSTANCE;
    }

    public static ToastHelper make(Context context, int resId, ToastType type) {
        return make(context, context.getString(resId), type);
    }

    /** The toast's time: above the short one, the long toast. */
    public void setConfig(unnamed.ToastConfig config) {
        if (current != null && config.duration > 2000) current.setDuration(Toast.LENGTH_LONG);
    }

    /** Shows the toast made last. */
    public void show() {
        if (current != null) current.show();
    }

    /** Shows the toast and hands it back (the toast on screen). */
    public static Toast makeToast(Context context, int resId, ToastType type) {
        make(context, resId, type);
        return current;
    }

    /** The toast for the text, made but not shown (the caller shows it); an error stays longer. */
    public Toast makeToast(Context context, CharSequence text, ToastType type) {
        return Toast.makeText(context, text, type == ToastType.ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void makeToast(Context context, CharSequence text, int duration) {
        showText(context, text, duration);
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void dismiss() {
        cancel();
    }

    public static void cancelCurrent() {
        cancel();
    }

    public static void showAlert(Activity activity, CharSequence title, CharSequence message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, text, Toast.LENGTH_LONG);
    }

    public static void showAlertFromResources(Activity activity, int titleRes, int messageRes) {
        if (activity == null) return;
        showAlert(activity, activity.getString(titleRes), activity.getString(messageRes));
    }
}
