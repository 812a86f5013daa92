package com.sysabex.bip.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;

/**
 * Whether sending to broadcast lists is held back, and the warning the user gets then. The limit is the
 * preference broadcast_limited (the key is chosen: the tree shows no limit value).
 */
public final class BroadcastLimitHelper {
    public static final String KEY_BROADCAST_LIMITED = "broadcast_limited";

    private BroadcastLimitHelper() {
    }

    public static boolean isLimited(int messageContext) {
        return PreferenceHelper.getBoolean(KEY_BROADCAST_LIMITED, false);
    }

    public static void showLimitWarning(int messageContext, Context context) {
        // Callers send from worker threads; the toast is shown on the main thread.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, R.string.broadcast_limit_warning, Toast.LENGTH_LONG).show());
    }
}
