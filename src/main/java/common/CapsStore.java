package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.bip.AppContextHolder;
import com.sysabex.entities.Caps.GalleryCap;

import java.util.ArrayList;
import java.util.List;

/** The user's own caps ("my caps"), kept as JSON in the app's caps preferences. */
public final class CapsStore {
    private static final String PREFS = "caps_store";
    private static final String KEY_MY_CAPS = "my_caps";
    private static final String KEY_RECENT_CAPS = "recent_caps";
    private static final Gson GSON = new Gson();

    /** Set when the user's caps changed; the caps browser then reads them again. */
    public static boolean capsChanged;

    private CapsStore() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user's caps, newest first. */
    public static List<GalleryCap> getMyCaps() {
        String json = prefs().getString(KEY_MY_CAPS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<GalleryCap> caps = GSON.fromJson(json, new TypeToken<List<GalleryCap>>() { }.getType());
        return caps != null ? caps : new ArrayList<>();
    }

    /** A made caps's id: "local_" and its file name. */
    public static String createCapId(String fileName) {
        return "local_" + fileName;
    }

    /** Puts a made caps first among the user's caps (replacing one with the same id). */
    public static void saveCreatedCap(GalleryCap cap) {
        List<GalleryCap> caps = getMyCaps();
        for (int i = caps.size() - 1; i >= 0; i--) {
            if (cap.getId().equals(caps.get(i).getId())) {
                caps.remove(i);
            }
        }
        caps.add(0, cap);
        prefs().edit().putString(KEY_MY_CAPS, GSON.toJson(caps)).apply();
        capsChanged = true;
    }

    /** Puts the cap first among the user's caps (added from the browser; replacing one with the same id). */
    public static void addToMyCaps(String id, String url, boolean popular, List<String> tags, boolean local, int width,
            int height) {
        saveCreatedCap(new GalleryCap(id, url, popular, tags, local, width, height, true));
    }

    /** Takes the cap out of the user's caps. */
    public static void removeFromMyCaps(GalleryCap cap) {
        List<GalleryCap> caps = getMyCaps();
        for (int i = caps.size() - 1; i >= 0; i--) {
            if (cap.getId().equals(caps.get(i).getId())) {
                caps.remove(i);
            }
        }
        prefs().edit().putString(KEY_MY_CAPS, GSON.toJson(caps)).apply();
        capsChanged = true;
    }

    /** The recently sent caps, newest first. */
    public static List<GalleryCap> getRecentCaps() {
        String json = prefs().getString(KEY_RECENT_CAPS, null);
        List<GalleryCap> recent = json == null ? null : GSON.fromJson(json, new TypeToken<List<GalleryCap>>() { }.getType());
        return recent != null ? recent : new ArrayList<>();
    }

    /** Puts the caps first among the recently sent caps (at most 30 are kept). */
    public static void addRecentCap(GalleryCap cap) {
        String json = prefs().getString(KEY_RECENT_CAPS, null);
        List<GalleryCap> recent = json == null ? null : GSON.fromJson(json, new TypeToken<List<GalleryCap>>() { }.getType());
        if (recent == null) {
            recent = new ArrayList<>();
        }
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (cap.getId().equals(recent.get(i).getId())) {
                recent.remove(i);
            }
        }
        recent.add(0, cap);
        while (recent.size() > 30) {
            recent.remove(recent.size() - 1);
        }
        prefs().edit().putString(KEY_RECENT_CAPS, GSON.toJson(recent)).apply();
    }

    /** Whether a cap with this id is among the user's caps. */
    public static boolean isInMyCaps(String id) {
        if (id == null) {
            return false;
        }
        for (GalleryCap cap : getMyCaps()) {
            if (id.equals(cap.getId())) {
                return true;
            }
        }
        return false;
    }
}
