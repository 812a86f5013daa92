/*
 * Streams device locations from the Google location client into a producer channel. It builds a
 * LocationRequest from the repository's options, sends the last known location if one exists, and
 * registers for ongoing updates on the main looper. Failures of both tasks go to
 * GpsFailureListener with different selectors. The producer stays open until its channel closes,
 * then the update callback is unregistered.
 */
package com.sysabex.bip.location.data.source

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.sysabex.bip.location.data.repository.LocationRepository
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Location>.collectLocationUpdates(
    dataSource: GmsGpsDataSource,
    options: LocationRepository.RequestOptions
) {
    // The callback is given this producer, and the same instance must be passed to
    // removeLocationUpdates.
    val callback = GmsLocationCallback(this)

    // Each of the four priority options maps to exactly one Google priority constant.
    val request = LocationRequest.create()
        .setPriority(
            when (options.priority) {
                LocationRepository.RequestOptions.Priority.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
                LocationRepository.RequestOptions.Priority.BALANCED -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                LocationRepository.RequestOptions.Priority.LOW -> LocationRequest.PRIORITY_LOW_POWER
                LocationRepository.RequestOptions.Priority.PASSIVE -> LocationRequest.PRIORITY_NO_POWER
            }
        )
        .setInterval(options.interval)
        .setFastestInterval(options.fastestInterval)
        .setSmallestDisplacement(options.smallestDisplacement)

    // The second argument selects which failure handling the listener performs.
    dataSource.locationClient.lastLocation
        .addOnSuccessListener { location -> location?.let { trySend(it) } }
        .addOnFailureListener(GpsFailureListener(dataSource, 0))

    // The last-location task is not awaited, so it may deliver before or after live updates start;
    // a null last location is dropped, and trySend never suspends.
    dataSource.locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        .addOnFailureListener(GpsFailureListener(dataSource, 1))

    // This keeps the function suspended until the channel closes, then stops updates for this
    // callback.
    awaitClose { dataSource.locationClient.removeLocationUpdates(callback) }
}
