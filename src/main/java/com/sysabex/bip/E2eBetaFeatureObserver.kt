/*
 * When called with false it sets a preference flag to true. When called with true it does nothing.
 */
package com.sysabex.bip

import kotlin.jvm.functions.Function1

import com.sysabex.biputil.PreferenceHelper as BipUtils

internal object E2eBetaFeatureObserver :
    Function1<Boolean, Unit> {
    override operator fun invoke(disabledFeature: Boolean) {
        if (!disabledFeature) {
            BipUtils.put("BACKUP_SHOW_MIGRATION_SCREEN_TO_BETA_USER", true, false, 12)
        }
    }
}
