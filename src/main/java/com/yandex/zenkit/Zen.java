package com.yandex.zenkit;

import android.content.Context;

import com.yandex.zenkit.annotation.PublicInterface;
import com.yandex.zenkit.config.ZenConfig;

/** The feed SDK's entry: set up once per process with the host app's configuration; paused and resumed with its screens. */
@PublicInterface
public final class Zen {
    private static ZenConfig config;
    private static Context appContext;

    private Zen() {
    }

    public static synchronized void initialize(Context context, ZenConfig zenConfig) {
        if (zenConfig == null) throw new IllegalArgumentException("The feed needs a configuration");
        appContext = context.getApplicationContext();
        config = zenConfig;
        unnamed.AdStatistics.startMetrica(appContext);
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static ZenConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The host's feed screen went to the background. */
    public static void pause() {
        zen.IceboardHost.getInstance().onPause();
    }

    public static void resume() {
        zen.IceboardHost.getInstance().onResume();
    }

    /** The host asks for the feed anew (its default feed loads again, as a pull-to-refresh does). */
    public static void reloadFeed() {
        zen.IceboardHost.getInstance().getDefaultFeedController().getRefreshAction().run();
    }

    /** Adds a teasers listener; gives the teasers at hand (null while there are none). */
    public static ZenTeasers addTeasersListener(ZenTeasersListener listener) {
        return zen.IceboardHost.getInstance().getTeasers().addListener(listener);
    }

    public static void removeTeasersListener(ZenTeasersListener listener) {
        zen.IceboardHost.getInstance().getTeasers().removeListener(listener);
    }
}
