package com.sysabex.bip.ui.web;

import android.webkit.WebSettings;

import java.lang.reflect.Method;

/**
 * WebSettings' application cache switches, which the platform dropped at API 33 (its WebView has no app cache since):
 * the pages that set them (the services ad page, the games page) set them where the running platform still has them.
 */
public final class AppCacheSettings {
    private AppCacheSettings() {
    }

    public static void setAppCacheEnabled(WebSettings settings, boolean enabled) {
        call(settings, "setAppCacheEnabled", boolean.class, enabled);
    }

    public static void setAppCachePath(WebSettings settings, String path) {
        call(settings, "setAppCachePath", String.class, path);
    }

    private static void call(WebSettings settings, String name, Class<?> type, Object value) {
        try {
            Method method = settings.getClass().getMethod(name, type);
            method.invoke(settings, value);
        } catch (NoSuchMethodException absentOnThisPlatform) {
            // API 33 and later: there is no app cache to switch.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
