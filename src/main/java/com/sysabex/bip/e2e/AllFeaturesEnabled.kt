package com.sysabex.bip.e2e

import com.sysabex.entities.Imos.response.CheckE2EBetaFeaturesResponse

// true when no returned pair is disabled (also for an empty list)
private object AllFeaturesEnabled : (CheckE2EBetaFeaturesResponse) -> Boolean {
    override fun invoke(response: CheckE2EBetaFeaturesResponse): Boolean {
        // Same as all { it.isEnabled }: one disabled pair makes the result false.
        return !response.featureEnabledPairs.any { !it.isEnabled }
    }
}
