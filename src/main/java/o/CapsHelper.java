package o;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

    /** Keeps the id among the seen ones (and in the preferences). */
    public void markSeen(String id) {
        Set<String> seen = new HashSet<>(preferences.getStringSet(KEY_SEEN_CAP_IDS, Collections.<String>emptySet()));
        seen.add(id);
        preferences.edit().putStringSet(KEY_SEEN_CAP_IDS, seen).apply();
        IdUtils.SEEN.add(id);
    }
}
