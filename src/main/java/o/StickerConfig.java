package o;

import android.preference.PreferenceManager;

import com.sysabex.bip.AppContextHolder;

/** Sticker settings by key, from the app's default preferences (e.g. the sticker server's address). */
public final class StickerConfig {
    private StickerConfig() {
    }

    public static String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getString(key, null);
    }
}
