package com.sysabex.biputil;

/** The app's settings as the main screen reads and writes them (the default preferences). */
public final class BipPrefs {
    private BipPrefs() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext()).getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, boolean unused) {
        return PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext()).getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, boolean commit, int mask) {
        PreferenceHelper.putBoolean(key, value, commit, mask);
    }
}
