package common;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import o.AppDialog;

/** Message dialogs of the permission steps. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A message with OK (nothing without a context). */
    public static void showDialog(android.content.Context context, String message) {
        if (context != null) showPermissionDialog(context, message);
    }

    /** Says why a permission is needed (the permission was refused), with OK. */
    public static void showPermissionDialog(android.content.Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(Activity activity, String message) {
        show(activity, message);
    }

    /** The message (a string resource) with OK, shown; the returned dialog takes a listener for the OK (null when not shown). */
    public static o.InfoDialog showMessage(Activity activity, int messageRes) {
        if (activity == null || activity.isFinishing()) return null;
        o.InfoDialog dialog = new o.InfoDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setSingleButton(true);
        dialog.show();
        return dialog;
    }

    /** The message with a button (its text, or "OK") whose press goes to the listener. */
    public static void showWithAction(Activity activity, String message, String buttonText, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : activity.getString(android.R.string.ok), listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The message (under the title, if any) with an "OK" button whose press goes to the listener. */
    public static AppDialog showDialog(Activity activity, String message, String title,
            DialogInterface.OnClickListener listener) {
        AppDialog dialog = new AppDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), listener);
        dialog.show();
        return dialog;
    }

    /** The message under the title (both string resources) with an "OK" button that closes it. */
    public static AppDialog showDialog(android.content.Context context, int titleRes, int messageRes) {
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle(context.getString(titleRes));
        dialog.setMessage(context.getString(messageRes));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
        dialog.show();
        return dialog;
    }

    /** The message (a string resource) with an "OK" button that closes it. */
    public static AppDialog showInfoDialog(Activity activity, int messageRes) {
        AppDialog dialog = new AppDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
        dialog.show();
        return dialog;
    }

    /** A message under its title (string resources), "OK" closes it. */
    public static AppDialog showMessage(android.content.Context context, int titleRes, int messageRes) {
        return showDialog(context, titleRes, messageRes);
    }

    /** A warning: the message under the title (string resources), "OK" closes it. */
    public static AppDialog showWarningDialog(Activity activity, int titleRes, int messageRes) {
        return showDialog(activity, titleRes, messageRes);
    }

    /** The general error message with an "OK" button; however the dialog goes away, onClose runs. */
    public static void showErrorDialog(Activity activity, kotlin.jvm.functions.Function0<kotlin.Unit> onClose) {
        new AlertDialog.Builder(activity).setMessage(com.sysabex.bip.R.string.error_message_general)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onClose.invoke())
                .show();
    }
}
