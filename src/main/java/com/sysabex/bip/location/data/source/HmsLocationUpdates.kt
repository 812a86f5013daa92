/*
 * Streams device locations from the Huawei location client into a producer channel. It builds a
 * LocationRequest from the repository's options, asks for the last known location, and registers
 * for ongoing updates on the main looper. Results go through FragmentResultAdapter instances with
 * different selectors. The producer stays open until its channel closes, then the update callback
 * is unregistered.
 */
package com.sysabex.bip.location.data.source

import android.location.Location
import android.os.Looper
import com.huawei.hms.location.LocationRequest
import com.sysabex.bip.location.data.repository.LocationRepository
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Location>.collectLocationUpdates(
    dataSource: HmsGpsDataSource,
    options: LocationRepository.RequestOptions
) {
    // Each of the four priority options maps to exactly one Huawei priority constant.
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
    // The callback is given this producer, and the same instance is later passed to
    // removeLocationUpdates.
    val callback = HmsLocationCallback(this)
    // The second argument selects which action the listener performs.
    val lastLocation = dataSource.locationClient.lastLocation
    // The success listener receives this producer, while both failure listeners receive the data
    // source.
    lastLocation.addOnSuccessListener(FragmentResultAdapter(this, 2))
    lastLocation.addOnFailureListener(FragmentResultAdapter(dataSource, 0))
    // The last-location task is not awaited before live updates are requested.
    dataSource.locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        .addOnFailureListener(FragmentResultAdapter(dataSource, 1))
    // This keeps the function suspended until the channel closes, then stops updates for this
    // callback.
    awaitClose { dataSource.locationClient.removeLocationUpdates(callback) }
}
