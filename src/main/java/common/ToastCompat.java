package common;

import android.content.Context;
import android.widget.Toast;

import com.sysabex.bip.AppContextHolder;

/** A toast for code without a screen of its own: it is made from the app's context and shown through {@link #toast}. */
public class ToastCompat {

    public static final Context appContext = AppContextHolder.getContext();

    public final Toast toast;

    public ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(int textRes, int duration) {
        return new ToastCompat(Toast.makeText(appContext, textRes, duration));
    }

    /** makeText under the second name callers use. */
    public static ToastCompat make(int textRes, int duration) {
        return new ToastCompat(Toast.makeText(appContext, textRes, duration));
    }
}
