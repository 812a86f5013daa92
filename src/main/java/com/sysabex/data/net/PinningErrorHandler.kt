/*
 * Handles a failed pinning request by first logging HTTP failures to analytics as PINNING_FAILURE,
 * then calling b.a with a value from i.v.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.b
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.bip.stories.privacy.userlist.NullChecks
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import org.lsposed.lsparanoid.a_2
import retrofit2.HttpException

internal object PinningErrorHandler : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        // The nullable cast lets a null mixpanelHelper skip tracking silently; a non-null helper
        // of another type would make the cast throw.
        if (th is HttpException) {
            (NullChecks.mixpanelHelper as AnalyticsTracker?)?.trackHttpError(
                th.code(),
                MixpanelValues.ERROR_CATEGORY,
                MixpanelValues.GENERIC_ERROR_ACTION,
                MixpanelValues.PINNING_FAILURE
            )
        }
        // Runs for every throwable, HTTP or not, and only after any tracking.
        b.a(i.v(-47974767153107L, a_2.e))
    }
}
