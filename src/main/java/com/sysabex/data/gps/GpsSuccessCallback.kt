/*
 * Completes an RxJava Single with GpsResult.Success once a location settings check succeeds,
 * ignoring the response's contents.
 */
package com.sysabex.data.gps

import com.google.android.gms.location.LocationSettingsResponse
import com.sysabex.entities.gps.GpsResult
import io.reactivex.SingleEmitter

private class GpsSuccessCallback(private val emitter: SingleEmitter<GpsResult>) :
    (LocationSettingsResponse) -> Unit {
    override fun invoke(response: LocationSettingsResponse) {
        emitter.onSuccess(GpsResult.Success)
    }
}
