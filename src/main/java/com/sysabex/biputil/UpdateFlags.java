package com.sysabex.biputil;

import unnamed.PreferencesProvider;

/** One-time update flags (OLD_GROUPS_FETCHED ...) kept in the app's preferences. */
public final class UpdateFlags {
    private UpdateFlags() {
    }

    public static boolean getBoolean(boolean defaultValue, String key) {
        return PreferencesProvider.getPreferences().getBoolean(key, defaultValue);
    }

    /** Marks a one-time step done (or undone). */
    public static void setBoolean(String key, boolean value) {
        PreferencesProvider.getPreferences().edit().putBoolean(key, value).apply();
    }
}
