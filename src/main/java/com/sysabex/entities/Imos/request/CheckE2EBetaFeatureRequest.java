/*
 * Wraps a list of username and feature pairs in one immutable holder; the list reference is passed
 * to NullChecks, then stored and returned as is, not copied.
 */
package com.sysabex.entities.Imos.request;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.List;

public final class CheckE2EBetaFeatureRequest {
    private final List<FeaturePair> userFeaturePairs;

    public CheckE2EBetaFeatureRequest(List<FeaturePair> userFeaturePairs) {
        NullChecks.checkNotNullParameter(userFeaturePairs, "userFeaturePairs");
        this.userFeaturePairs = userFeaturePairs;
    }

    public final List<FeaturePair> getUserFeaturePairs() {
        return userFeaturePairs;
    }
}
