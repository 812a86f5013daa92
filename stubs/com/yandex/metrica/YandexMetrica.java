// Stand-in: the metrica analytics SDK (not served here). What the app reports (events with their values, errors)
// goes to the device log under the tag "Metrica" (a second API key's reporter: "Metrica:<key>"), only while the SDK
// was activated and its session is not paused. Nothing is sent anywhere.
package com.yandex.metrica;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class YandexMetrica {
    private static final Reporter MAIN = new Reporter("Metrica");
    private static final Map<String, Reporter> REPORTERS = new HashMap<>();

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig value) {
        MAIN.active = true;
    }

    public static void reportEvent(String name) {
        MAIN.reportEvent(name);
    }

    public static void reportEvent(String name, String value) {
        MAIN.reportEvent(name, value);
    }

    public static void reportError(String name, Throwable error) {
        MAIN.reportError(name, error);
    }

    public static void pauseSession(Activity activity) {
        MAIN.pauseSession();
    }

    public static void resumeSession(Activity activity) {
        MAIN.resumeSession();
    }

    public static synchronized IReporter getReporter(Context context, String apiKey) {
        return REPORTERS.computeIfAbsent(apiKey, key -> new Reporter("Metrica:" + key));
    }

    static final class Reporter implements IReporter {
        private final String tag;
        /** The main instance reports once activated; a key's reporter from its making. */
        volatile boolean active;
        private boolean paused;

        Reporter(String tag) {
            this.tag = tag;
            this.active = !"Metrica".equals(tag);
        }

        private synchronized void add(String line) {
            if (active && !paused) android.util.Log.i(tag, line);
        }

        @Override
        public void reportEvent(String name) {
            add(name);
        }

        @Override
        public void reportEvent(String name, String value) {
            add(value == null ? name : name + " " + value);
        }

        @Override
        public void reportError(String name, Throwable error) {
            add("error " + name + " " + error);
        }

        @Override
        public synchronized void pauseSession() {
            paused = true;
        }

        @Override
        public synchronized void resumeSession() {
            paused = false;
        }
    }
}
