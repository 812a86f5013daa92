/*
 * Gives static access to the default SharedPreferences through the context held by
 * AppContextHolder, so callers need no Context of their own.
 */
package unnamed;

import android.content.SharedPreferences;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.PreferenceHelper;

/** Hands out the app's default SharedPreferences to code without a Context. */
public final class PreferencesProvider {

    private PreferencesProvider() {
    }

    public static SharedPreferences getPreferences() {
        // All four getters end in this call and return what the biputil helper gives for the held
        // context.
        return PreferenceHelper.getPreferences(AppContextHolder.getContext());
    }

    public static SharedPreferences getDefaultPreferences() { return getPreferences(); }

    public static SharedPreferences getInstance() { return getPreferences(); }

    public static SharedPreferences a() { return getPreferences(); }
}
