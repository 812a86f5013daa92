/*
 * Immutable username and feature pair, the element type that CheckE2EBetaFeatureRequest holds;
 * both strings pass through NullChecks in the constructor before they are stored, and neither has
 * a setter.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class FeaturePair {
    private final String username;

    private final String feature;

    public FeaturePair(String username, String feature) {
        NullChecks.checkNotNullParameter(username, "username");
        NullChecks.checkNotNullParameter(feature, "feature");
        this.username = username;
        this.feature = feature;
    }

    public final String getFeature() {
        return feature;
    }

    public final String getUsername() {
        return username;
    }
}
