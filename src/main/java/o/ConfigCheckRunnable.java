package o;

import android.content.Context;

/** Tells the listeners of a named configuration check that it is due (those that are Runnables run). */
public class ConfigCheckRunnable implements Runnable {
    private final ConfigChangeManager manager;
    private final String key;

    public ConfigCheckRunnable(ConfigChangeManager manager, int kind, Context context, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        for (Object listener : manager.listenersOf(key)) {
            if (listener instanceof Runnable) ((Runnable) listener).run();
        }
    }
}
