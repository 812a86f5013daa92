package o;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.PreferenceHelper;

/** The version of each service the services server listed last, by its chat address (the app's settings). */
public final class ServiceVersionStore {
    private static final String PREFIX = "service_version_";

    private ServiceVersionStore() {
    }

    public static void saveVersion(String serviceJid, Integer version) {
        if (serviceJid == null) return;
        PreferenceHelper.getPreferences(AppContextHolder.getContext()).edit()
                .putInt(PREFIX + serviceJid, version == null ? 0 : version).apply();
    }
}
