package com.sysabex.biputil;

/** Feature switches by name. */
public final class BipFeatures {
    private BipFeatures() {
    }

    public static boolean isEnabled(JidBasedFeatureHelper.Feature feature) {
        return JidBasedFeatureHelper.INSTANCE.isFeatureEnabled(feature);
    }
}
