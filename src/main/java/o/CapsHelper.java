package o;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

/** The caps' local state: prepare() loads the seen cap ids (preference file "caps", key "seen_cap_ids") for IdUtils.isSeen. */
public class CapsHelper {

    public static final String PREFERENCES = "caps";
    public static final String KEY_SEEN_CAP_IDS = "seen_cap_ids";

    private final SharedPreferences preferences;

    public CapsHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void prepare() {
        IdUtils.SEEN.clear();
        IdUtils.SEEN.addAll(preferences.getStringSet(KEY_SEEN_CAP_IDS, Collections.<String>emptySet()));
    }
}
