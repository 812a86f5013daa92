/*
 * Maps any failure to a Completable that fails with a CallWithLocationPreconditionException of
 * type ERROR_LOCATION_PERMISSION_DENIED. The user message formats one string resource with another
 * inserted, both resolved through owner.context, so the owner's context must be usable when
 * invoked.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

import com.sysabex.bip.R
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class LocationPermissionDeniedErrorMapper(
    private val owner: BaseCallPreconditions,
): (Throwable) -> CompletableSource {
    override fun invoke(throwable: Throwable): CompletableSource {
        // The incoming throwable is dropped here, not attached as a cause, so its details are not
        // kept.
        val exception = CallWithLocationPreconditionException(
            messageForUser = StringUtils.format(
                owner.context,
                R.string.voip_geo_location_gps_permission_warning_message,
                ViewUtils.getString(R.string.postfix_5, owner.context)
            ),
            messageForLog = "user has denied ACCESS_FINE_LOCATION permission",
            errorType = CallWithLocationPreconditionException.ERROR_LOCATION_PERMISSION_DENIED
        )
        return Completable.error(exception)
    }
}
