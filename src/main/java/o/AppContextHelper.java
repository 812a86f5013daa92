package o;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

/** Keeps the application context for code that reaches it statically (AppContextHolder). */
public final class AppContextHelper {
    private AppContextHelper() {
    }

    public static void initialize(Context context) {
        AppContextHolder.init(context);
    }
}
