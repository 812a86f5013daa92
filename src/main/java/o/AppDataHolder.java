package o;

import com.sysabex.biputil.PreferenceHelper;

/** The app data a screen reads and sets: numbers kept in the settings, among them the backup state. */
public class AppDataHolder {
    static final String KEY_BACKUP_STATE = "backup_state";

    public int getInt(String key) {
        return PreferenceHelper.getInt(key, 0);
    }

    /** The user's backup state as the backup check answered it. */
    public void setStatus(int state) {
        PreferenceHelper.putInt(KEY_BACKUP_STATE, state);
    }
}
