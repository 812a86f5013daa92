/*
 * Copies each username's enabled flag from a feature response into the given LruCache.
 */
package com.sysabex.bip.e2e

import android.util.LruCache
import com.sysabex.entities.Imos.response.CheckE2EBetaFeaturesResponse

private class FeatureCacheFiller(private val cache: LruCache<String, Boolean>) : (CheckE2EBetaFeaturesResponse) -> Unit {
    override fun invoke(response: CheckE2EBetaFeaturesResponse) {
        for (pair in response.featureEnabledPairs) {
            // Duplicate usernames keep the last pair's flag.
            cache.put(pair.username, pair.isEnabled)
        }
    }
}
