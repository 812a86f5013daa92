package com.sysabex.bip.e2e

import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.bip.utils.FeatureFlagsHolder

/**
 * Whether end-to-end encryption (one-to-one and group) and its two-factor mode are on, from the server's
 * feature flags. The keys are chosen: the tree names none of them.
 */
class E2eFeatureFlags {
    fun isEnabled(): Boolean = isE2eEnabled() || isE2eForced()

    fun isGroupEnabled(): Boolean = FeatureFlagsHolder.getInstance().isEnabled(KEY_GROUP_E2E)

    /** The user is in the E2E beta. */
    fun isSupported(): Boolean = JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.E2E_BETA)

    companion object {
        const val KEY_E2E = "APP2APP_E2E"
        const val KEY_E2E_FORCED = "APP2APP_E2E_FORCED"
        const val KEY_2FA = "APP2APP_2FA"
        const val KEY_2FA_FORCED = "APP2APP_2FA_FORCED"
        const val KEY_GROUP_E2E = "GROUP_E2E"

        @JvmStatic
        fun isE2eEnabled(): Boolean = FeatureFlagsHolder.getInstance().isEnabled(KEY_E2E)

        @JvmStatic
        fun isE2eForced(): Boolean = FeatureFlagsHolder.getInstance().isEnabled(KEY_E2E_FORCED)

        @JvmStatic
        fun is2faEnabled(): Boolean = FeatureFlagsHolder.getInstance().isEnabled(KEY_2FA)

        @JvmStatic
        fun is2faForced(): Boolean = FeatureFlagsHolder.getInstance().isEnabled(KEY_2FA_FORCED)
    }
}
