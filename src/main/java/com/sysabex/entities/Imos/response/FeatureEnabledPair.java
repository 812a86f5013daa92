/*
 * Immutable pair of a username and whether a feature is enabled for it, one entry of
 * CheckE2EBetaFeaturesResponse's list.
 */
package com.sysabex.entities.Imos.response;

public final class FeatureEnabledPair {

    private final String username;
    private final boolean enabled;

    public FeatureEnabledPair(String username, boolean enabled) {
        this.username = username;
        this.enabled = enabled;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
