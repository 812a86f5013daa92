package com.sysabex.biputil;

import android.content.Context;

/**
 * The "auto start" permission some device makers add (the app may start itself in the background). Stock Android has no
 * such switch: there it is not available, and starting is always allowed.
 */
public final class AutoStartPermissionHelper {
    private AutoStartPermissionHelper() {
    }

    /** Whether this device has an auto-start switch for the app (open: whether its screen would be opened). */
    public static boolean isAutoStartAvailable(Context context, boolean open) {
        return false;
    }

    public static boolean isAutoStartEnabled(Context context) {
        return true;
    }
}
