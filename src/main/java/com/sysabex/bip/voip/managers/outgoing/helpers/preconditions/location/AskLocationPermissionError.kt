/*
 * Replaces any incoming Throwable, whose value is ignored, with a failed Completable carrying a
 * CallWithLocationPreconditionException that explains the fine location permission was denied.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

import io.reactivex.Completable

import io.reactivex.CompletableSource

import o.StringResourceUtils
import common.ContextResources

import com.sysabex.bip.R

private class AskLocationPermissionError(private val repository: BaseLocationPreconditions) :
    (Throwable) -> CompletableSource {
    override fun invoke(it: Throwable): CompletableSource {
        // The user warning fills the permission message template with the postfix_5 string, both
        // read through the repository's appContext.
        val warningMessage = StringResourceUtils.format(
            repository.appContext,
            R.string.voip_geo_location_gps_permission_warning_message,
            ContextResources.getString(R.string.postfix_5, repository.appContext)
        )
        val exception = CallWithLocationPreconditionException(
            warningMessage, "user has denied ACCESS_FINE_LOCATION permission", 2
        )
        return Completable.error(exception)
    }
}
