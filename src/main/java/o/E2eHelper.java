package o;

import com.sysabex.bip.e2e.E2eFeatureFlags;

/** Group info's encryption check: end-to-end encryption is on for groups (the server's group e2e feature). */
public final class E2eHelper {
    public boolean isEnabled() {
        return new E2eFeatureFlags().isGroupEnabled();
    }
}
