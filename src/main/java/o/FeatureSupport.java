package o;

import com.sysabex.biputil.JidBasedFeatureHelper;

/** Whether the account has the services (discovery) feature, as the push configuration's feature list gives it. */
public final class FeatureSupport {
    private FeatureSupport() {
    }

    public static boolean isSupported() {
        return JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.DISCOVERY);
    }
}
