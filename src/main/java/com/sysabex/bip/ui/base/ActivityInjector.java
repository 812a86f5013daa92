package com.sysabex.bip.ui.base;

import com.sysabex.bip.analytic.AnalyticsManager;
import com.sysabex.bip.ui.toolbar.BaseCollapsedToolbarInfoActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import common.ThemeStore;

import dagger.Lazy;

import o.ConfigStore;
import o.MessageStore;

/**
 * Hands the app graph's objects to an info screen's fields. The database, message, config and theme stores have
 * no field on the built screens (they take them from the graph themselves): those injections keep nothing.
 */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static void injectMessagingPresenter(BaseFragmentActivity activity, Lazy<MessagingPresenter> presenter) {
        activity.messagingPresenter = presenter;
    }

    public static void injectDatabase(BaseCollapsedToolbarInfoActivity activity, Lazy<?> database) {
    }

    public static void injectSettings(BaseCollapsedToolbarInfoActivity activity, Lazy<?> settings) {
        activity.settingsRepository = settings;
    }

    public static void injectContacts(BaseCollapsedToolbarInfoActivity activity, Lazy<?> contacts) {
        activity.contactRepository = contacts;
    }

    public static void injectNotifications(BaseCollapsedToolbarInfoActivity activity, Lazy<?> notifications) {
        activity.notificationHelper = notifications;
    }

    public static void injectMessageStore(BaseCollapsedToolbarInfoActivity activity, MessageStore store) {
    }

    public static void injectConfigStore(BaseCollapsedToolbarInfoActivity activity, ConfigStore store) {
    }

    public static void injectThemeStore(BaseCollapsedToolbarInfoActivity activity, ThemeStore store) {
    }

    public static void injectAnalytics(BaseCollapsedToolbarInfoActivity activity, Lazy<AnalyticsManager> analytics) {
        activity.analytics = analytics.get();
    }

    public static void injectMedia(BaseCollapsedToolbarInfoActivity activity, Lazy<?> media) {
        activity.mediaRepository = media;
    }
}
