package o;

import android.content.Context;

/** Runs one named after-update check (ConfigChangeManager). */
public class ConfigCheckTask implements Runnable {
    private final ConfigChangeManager manager;
    private final Context context;
    private final String key;
    private final ConfigChangeManager.VersionUpdateListener listener;

    public ConfigCheckTask(ConfigChangeManager manager, Context context, String key, ConfigChangeManager.VersionUpdateListener listener) {
        this.manager = manager;
        this.context = context.getApplicationContext();
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.runVersionCheck(context, key, listener);
    }
}
