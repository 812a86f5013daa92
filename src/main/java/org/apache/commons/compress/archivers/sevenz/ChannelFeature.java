package org.apache.commons.compress.archivers.sevenz;

import com.sysabex.biputil.JidBasedFeatureHelper;

/** The app's channel feature check (its code, under a library package name). */
public final class ChannelFeature {
    private ChannelFeature() {
    }

    /** Whether channels are enabled for this account. */
    public static boolean isEnabled() {
        return JidBasedFeatureHelper.isChannelEnabled();
    }
}
