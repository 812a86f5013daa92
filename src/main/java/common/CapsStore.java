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
    private static final Gson GSON = new Gson();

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
