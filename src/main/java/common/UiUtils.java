package common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.sysabex.bip.R;

import o.AppDialog;

/** Window and dialog steps of the screens. */
public final class UiUtils {
    private UiUtils() {
    }

    public static int dpToPx(float dp) {
        return com.sysabex.biputil.ViewUtils.dpToPx(dp);
    }

    /** VISIBLE or GONE, for each view given (nulls skipped). */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** light: dark status bar icons (for a light status bar); otherwise light icons. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A missing permission's message: "Settings" and "Cancel". */
    public static AppDialog showPermissionDialog(Activity activity, String message,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AppDialog dialog = new AppDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.m_permission_settings), positive);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), negative);
        dialog.show();
        return dialog;
    }
}
