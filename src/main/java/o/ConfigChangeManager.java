package o;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sysabex.biputil.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Checks that run once after the app is updated (keyed by name; the version they last ran for is kept in the
 * settings) and listeners told when a named configuration check is due.
 */
public class ConfigChangeManager {
    /** Told that the app went from one version to another; true when it acted. */
    public interface VersionUpdateListener {
        boolean onVersionUpdate(int oldVersion, int newVersion);
    }

    private static final ConfigChangeManager INSTANCE = new ConfigChangeManager();

    public final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, List<Object>> listeners = new HashMap<>();

    public static ConfigChangeManager getInstance() {
        return INSTANCE;
    }

    /** Runs the update check named [key] in the background. */
    public void addVersionUpdateListener(Context context, String key, VersionUpdateListener listener) {
        executor.execute(new ConfigCheckTask(this, context, key, listener));
    }

    /** Keeps [listener] for the check named [key] (ConfigCheckRunnable runs it). */
    public synchronized void addListener(Context context, String key, Object listener, boolean runNow) {
        List<Object> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        if (runNow) executor.execute(new ConfigCheckRunnable(this, 0, context, key));
    }

    synchronized List<Object> listenersOf(String key) {
        List<Object> list = listeners.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static int currentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Calls [listener] when the version differs from the one the check [key] last ran for, then keeps the new one. */
    void runVersionCheck(Context context, String key, VersionUpdateListener listener) {
        int current = currentVersion(context);
        int last = PreferenceHelper.getPreferences(context).getInt("config_version_" + key, -1);
        if (last != current) {
            if (last != -1) listener.onVersionUpdate(last, current);
            PreferenceHelper.getPreferences(context).edit().putInt("config_version_" + key, current).apply();
        }
    }
}
