/*
 * Static setters, each given a screen and one object from the app graph, that either store the
 * object in a public field of BaseFragmentActivity or BaseCollapsedToolbarInfoActivity or return
 * without keeping it. Lazy arguments are mostly stored unresolved, so the object is built only
 * when the screen first calls get(). The setters share no state of their own: the target screen's
 * fields are the only thing written, and when two setters write the same field, the one called
 * last wins. Same-named overloads are chosen by the compile-time types of the screen and the
 * argument.
 */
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
    /**
     * Only static members; the private constructor keeps instances from being made.
     */
    private ActivityInjector() {
    }

    public static void injectMessagingPresenter(BaseFragmentActivity activity, Lazy<MessagingPresenter> presenter) {
        // Replaces the screen's default Lazy, which would otherwise fetch the presenter from
        // BipApplication on get(); the graph's Lazy is kept unresolved.
        activity.messagingPresenter = presenter;
    }

    /** The chat settings' graph objects: the screen keeps no field for these, so they keep nothing. */
    public static void injectContactsRepository(BaseFragmentActivity activity, Lazy<?> contacts) {
    }

    public static void injectPermissionManager(BaseFragmentActivity activity, Lazy<?> permissions) {
    }

    public static void injectThemeManager(BaseFragmentActivity activity, Lazy<?> themes) {
    }

    public static void injectNotificationManager(BaseFragmentActivity activity, Lazy<?> notifications) {
    }

    public static void injectAppDataHolder(BaseFragmentActivity activity, MessageStore store) {
    }

    /** The channel info editor's presenters: its base keeps no field for these, so they keep nothing. */
    public static void injectPasscodeLockPresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectNetworkPresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectPresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectActivePresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectUpProgressPresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectLifecyclePresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    public static void injectSubscriptionPresenter(BaseFragmentActivity activity, o.ImosPresenter<?> presenter) {
    }

    /** The new-channel screen's graph objects: its base keeps no field for these, so they keep nothing. */
    public static void injectMediaStore(BaseFragmentActivity activity, Lazy<?> store) {
    }

    public static void injectExtra(BaseFragmentActivity activity, Lazy<?> extras) {
    }

    public static void injectBackupService(BaseFragmentActivity activity, Lazy<?> backup) {
    }

    public static void injectGroupService(BaseFragmentActivity activity, Lazy<?> groups) {
    }

    public static void injectHibernation(BaseFragmentActivity activity, Lazy<?> hibernation) {
    }

    public static void injectBackground(BaseFragmentActivity activity, Lazy<?> background) {
    }

    public static void injectE2eService(BaseFragmentActivity activity, Lazy<?> e2e) {
    }

    public static void injectMessageStore(BaseFragmentActivity activity, MessageStore store) {
    }

    public static void injectPreferenceStore(BaseFragmentActivity activity, o.PreferenceStore store) {
    }

    public static void injectConnectionManager(BaseFragmentActivity activity, common.ConnectionManager connection) {
    }

    public static void injectAnalyticsManager(BaseFragmentActivity activity, Lazy<AnalyticsManager> analytics) {
    }

    /** The follow-me settings screen's graph objects, into the base screen's fields. */
    public static void injectUserManager(BaseFragmentActivity activity, Lazy<?> userManager) {
        // BaseActivityInjector.injectUserSession writes the same field; whichever call runs last
        // decides what get() returns.
        activity.userManager = userManager;
    }

    public static void injectContactRepository(BaseFragmentActivity activity, Lazy<?> contacts) {
        // BaseActivityInjector.injectContactStore also writes this field, with the same
        // last-call-wins rule.
        activity.contactRepository = contacts;
    }

    public static void injectNotificationHelper(BaseFragmentActivity activity, Lazy<?> notifications) {
        // Kept unresolved in notificationController, which
        // BaseActivityInjector.injectNotificationHelper also sets.
        activity.notificationController = notifications;
    }

    public static void injectAnalytics(BaseFragmentActivity activity, Lazy<?> analytics) {
        // BaseActivityInjector.injectEventTracker writes the same field.
        activity.analyticsManager = analytics;
    }

    public static void injectNetworkObserver(BaseFragmentActivity activity, Lazy<?> network) {
        // The Lazy itself is kept; its object is built on the screen's first get().
        activity.networkStateManager = network;
    }

    public static void injectSessionTracker(BaseFragmentActivity activity, Lazy<?> sessions) {
        activity.sessionManager = sessions;
    }

    public static void injectPermissionHelper(BaseFragmentActivity activity, Lazy<?> permissions) {
        activity.permissionRepository = permissions;
    }

    public static void injectCallManager(BaseFragmentActivity activity, Lazy<?> calls) {
    }

    public static void injectDatabase(BaseCollapsedToolbarInfoActivity activity, Lazy<?> database) {
    }

    public static void injectSettings(BaseCollapsedToolbarInfoActivity activity, Lazy<?> settings) {
        // injectUserSettings below writes the same field; the later call wins.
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
        // Calls get() during injection, so the analytics manager is built now rather than on first
        // use, and the field holds the instance, not the Lazy.
        activity.analytics = analytics.get();
    }

    /**
     * For a caller that already holds the instance; a Lazy<AnalyticsManager> argument with a
     * toolbar info screen picks the overload above instead.
     */
    public static void injectAnalytics(BaseCollapsedToolbarInfoActivity activity, AnalyticsManager analytics) {
        activity.analytics = analytics;
    }

    /** The channel info screen's graph objects. */
    public static void injectChatRepository(BaseCollapsedToolbarInfoActivity activity, Lazy<?> chats) {
        // Kept as a Lazy; the repository is built on the screen's first get().
        activity.conversationRepository = chats;
    }

    public static void injectAppAuth(BaseFragmentActivity activity, o.ImosPresenter<com.sysabex.data.AppAuth> auth) {
        // Replaces the screen's default, which builds an AppAuth through appAuthService; from here
        // on the graph's presenter answers.
        activity.appAuth = auth;
    }

    public static void injectUserSettings(BaseCollapsedToolbarInfoActivity activity, Object settings) {
        // The lambda lets a plain object go into the same Lazy-typed field that injectSettings
        // fills; each get() returns exactly the settings object passed here, captured at injection
        // time.
        activity.settingsRepository = () -> settings;
    }

    /** The image cache has no field on the info screens (they load pictures through Glide): it keeps nothing. */
    public static void injectImageCache(BaseCollapsedToolbarInfoActivity activity, Object cache) {
    }

    public static void injectMedia(BaseCollapsedToolbarInfoActivity activity, Lazy<?> media) {
        // Kept unresolved like the other Lazy setters; nothing is built until the screen's first
        // get().
        activity.mediaRepository = media;
    }
}
