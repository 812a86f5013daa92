package zen;

import android.content.Context;
import android.content.SharedPreferences;

/** The feed's own settings (e.g. "refresh_on_back": back on a scrolled feed goes to its top). */
public class SettingsStorage {
    private final SharedPreferences preferences;

    SettingsStorage(Context context) {
        preferences = context.getSharedPreferences("zen_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, "refresh_on_back".equals(key));
    }

    /** Hands out the storage. */
    public static final class Provider {
        private final SettingsStorage storage;

        Provider(Context context) {
            storage = new SettingsStorage(context);
        }

        public Object getStorage() {
            return storage;
        }
    }
}
