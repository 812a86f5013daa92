package com.sysabex.bip.ui.base;

import dagger.Lazy;

/**
 * Hands the app graph's objects to the follow-me screen's base fields. The stores the base keeps no field for (media,
 * messages, settings, theme, preferences) are taken from the graph where they are used, so those injections keep nothing.
 */
public final class BaseActivityInjector {
    private BaseActivityInjector() {
    }

    public static void injectUserSession(BaseFragmentActivity activity, Lazy<?> userSession) {
        activity.userManager = userSession;
    }

    public static void injectContactStore(BaseFragmentActivity activity, Lazy<?> contacts) {
        activity.contactRepository = contacts;
    }

    public static void injectMediaStore(BaseFragmentActivity activity, Lazy<?> mediaStore) {
        activity.mediaManager = mediaStore;
    }

    public static void injectMessageStore(BaseFragmentActivity activity, Lazy<?> messageStore) {
    }

    public static void injectNotificationHelper(BaseFragmentActivity activity, Lazy<?> notifications) {
        activity.notificationController = notifications;
    }

    public static void injectAppSettings(BaseFragmentActivity activity, android.content.SharedPreferences settings) {
        activity.appPreferences = settings;
    }

    public static void injectThemeManager(BaseFragmentActivity activity, Object themeManager) {
    }

    public static void injectConnectionManager(BaseFragmentActivity activity, common.ConnectionManager connection) {
    }

    public static void injectPreferenceStore(BaseFragmentActivity activity, Lazy<?> preferences) {
    }

    public static void injectEventTracker(BaseFragmentActivity activity, Lazy<?> events) {
        activity.analyticsManager = events;
    }
}
