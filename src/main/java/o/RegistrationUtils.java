package o;

import com.sysabex.biputil.PreferenceHelper;

/** What the registration kept. */
public final class RegistrationUtils {
    private RegistrationUtils() {
    }

    /** The country (ISO code) of the number being registered. */
    public static String getCountryCode() {
        return PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext()).getString("register_country_code", "");
    }
}
