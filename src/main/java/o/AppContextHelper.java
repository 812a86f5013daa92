package o;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;

/**
 * The application context: as the data module hands it on (an instance), and kept for code that reaches it
 * statically (AppContextHolder).
 */
public final class AppContextHelper {
    public final Context context;

    public AppContextHelper(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        AppContextHolder.init(context);
    }
}
