package unnamed;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

/** The app's configured addresses, as the agreement screen reads them (settings in the app's resources). */
public final class ConfigManager {
    private static ConfigManager instance;

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(BipApplication.getAppContext());
        }
        return instance;
    }

    /** The address of the Zen feed agreement page (setting zenfeed_agreement_url). */
    public String getZenFeedAgreementUrl() {
        return context.getString(R.string.zenfeed_agreement_url);
    }
}
