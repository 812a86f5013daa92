/*
 * Immutable holder for a list of username and flag pairs, each a FeatureEnabledPair; the list is
 * stored and returned as the constructor received it, with no copy or null check.
 */
package com.sysabex.entities.Imos.response;

import java.util.List;

/**
 * {
 * featureEnabledPairs: [
 * {
 * username: "12345",
 * enabled: false
 * },
 * {
 * username: "6789",
 * enabled: true
 * }
 * ]
 */
public final class CheckE2EBetaFeaturesResponse {

    private final List<FeatureEnabledPair> featureEnabledPairs;

    public CheckE2EBetaFeaturesResponse(List<FeatureEnabledPair> featureEnabledPairs) {
        this.featureEnabledPairs = featureEnabledPairs;
    }

    public List<FeatureEnabledPair> getFeatureEnabledPairs() {
        return featureEnabledPairs;
    }
}
