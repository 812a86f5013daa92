package shared;

import com.sysabex.biputil.JidBasedFeatureHelper;

/** The account's features as the push configuration lists them ("[udm, social]"), kept by JidBasedFeatureHelper. */
public final class FeatureManager {
    private FeatureManager() {
    }

    /** Drops the stored list; the next applyFeatures sets it anew. */
    public static void reset() {
        o.PreferenceStore.remove("feature_list", false);
    }

    public static void applyFeatures(String features) {
        JidBasedFeatureHelper.updateFeatureList(features);
    }
}
