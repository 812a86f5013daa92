package unnamed;

import android.content.Context;

import com.sysabex.biputil.PreferenceHelper;

/** Remote feature toggles by name ("PAYMENT_SETTINGS_TOGGLE" ...), kept as booleans in the app's preferences; off until set. */
public final class FeatureToggles {
    private static final FeatureToggles INSTANCE = new FeatureToggles();

    public static FeatureToggles getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String name, Context context) {
        return PreferenceHelper.getPreferences(context).getBoolean(name, false);
    }
}
