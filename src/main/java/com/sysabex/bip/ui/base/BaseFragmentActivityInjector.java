/*
 * Static forwarders, holding no state, that take a base screen and one dependency each. Most pass
 * their argument on unchanged; the app-auth and analytics forwarders first adapt the wildcard Lazy
 * to the typed one ActivityInjector takes.
 */
package com.sysabex.bip.ui.base;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import dagger.Lazy;

/**
 * Hands the app graph's objects to a full-screen viewer's base screen, under the names the viewer calls: each hands on
 * to ActivityInjector, which sets the base screen's field where it has one.
 */
public final class BaseFragmentActivityInjector {
    /**
     * Private so the class is never instantiated; it has only static members.
     */
    private BaseFragmentActivityInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void injectAppAuth(BaseFragmentActivity activity, Lazy<?> appAuth) {
        // Wraps the wildcard Lazy in a new one whose get() casts the result to AppAuth, so the
        // cast happens on each get rather than at injection.
        ActivityInjector.injectAppAuth(activity, () -> (com.sysabex.data.AppAuth) appAuth.get());
    }

    public static void injectMessagingPresenter(BaseFragmentActivity activity, Lazy<MessagingPresenter> presenter) {
        ActivityInjector.injectMessagingPresenter(activity, presenter);
    }

    public static void injectThemeManager(BaseFragmentActivity activity, Lazy<?> themes) {
        ActivityInjector.injectThemeManager(activity, themes);
    }

    @SuppressWarnings("unchecked")
    public static void injectAnalyticsManager(BaseFragmentActivity activity, Lazy<?> analytics) {
        // The unchecked cast is erased at runtime, so nothing is checked here; a mismatched type
        // surfaces only where the value is used.
        ActivityInjector.injectAnalyticsManager(activity, (Lazy<com.sysabex.bip.analytic.AnalyticsManager>) analytics);
    }

    public static void injectNetworkMonitor(BaseFragmentActivity activity, Lazy<?> monitor) {
        // The monitor goes to ActivityInjector under its observer name.
        ActivityInjector.injectNetworkObserver(activity, monitor);
    }

    /**
     * Passed directly rather than lazily, so the store must already exist when injected.
     */
    public static void injectMessageStore(BaseFragmentActivity activity, o.MessageStore store) {
        ActivityInjector.injectMessageStore(activity, store);
    }

    public static void injectPreferenceStore(BaseFragmentActivity activity, o.PreferenceStore store) {
        ActivityInjector.injectPreferenceStore(activity, store);
    }

    public static void injectConnectionManager(BaseFragmentActivity activity, common.ConnectionManager manager) {
        ActivityInjector.injectConnectionManager(activity, manager);
    }

    public static void injectPermissionManager(BaseFragmentActivity activity, Lazy<?> permissions) {
        ActivityInjector.injectPermissionManager(activity, permissions);
    }

    public static void injectNotificationManager(BaseFragmentActivity activity, Lazy<?> notifications) {
        ActivityInjector.injectNotificationManager(activity, notifications);
    }
}
