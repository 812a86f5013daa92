package com.yandex.zenkit;

import android.content.Context;

import com.yandex.zenkit.annotation.PublicInterface;
import com.yandex.zenkit.config.ZenConfig;

/** The feed SDK's entry: set up once per process with the host app's configuration; paused and resumed with its screens. */
@PublicInterface
public final class Zen {
    private static ZenConfig config;
    private static Context appContext;
    private static boolean paused = true;

    private Zen() {
    }

    public static synchronized void initialize(Context context, ZenConfig zenConfig) {
        if (zenConfig == null) throw new IllegalArgumentException("The feed needs a configuration");
        appContext = context.getApplicationContext();
        config = zenConfig;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }
}
