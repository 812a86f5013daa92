package org.apache.commons.compress.archivers.sevenz;

import com.sysabex.biputil.JidBasedFeatureHelper;

/** The app's channel feature check (its code, under a library package name). */
public final class a_2 {
    private a_2() {
    }

    /** Whether channels are enabled for this account. */
    public static boolean e() {
        return JidBasedFeatureHelper.isChannelEnabled();
    }
}
