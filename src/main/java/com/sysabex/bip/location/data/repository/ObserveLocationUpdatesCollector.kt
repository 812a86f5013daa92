/*
 * Checks the fine-location permission before streaming locations, then forwards every location
 * from the repository's data source into the calling flow collector.
 */
package com.sysabex.bip.location.data.repository

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import com.sysabex.bip.location.data.exception.LocationException
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.permission.PermissionManager
import kotlinx.coroutines.flow.emitAll

internal suspend fun kotlinx.coroutines.flow.FlowCollector<Location>.collectObservedLocations(
    repository: LocationRepositoryImpl,
    options: LocationRepository.RequestOptions
) {
    // The permission check runs once, when collection starts, against the repository's context;
    // without the permission nothing is emitted and the collector receives
    // PermissionDeniedException instead.
    if (!PermissionManager.hasPermissions(repository.context, ACCESS_FINE_LOCATION)) {
        AppLogger.warn("LocationRepositoryImpl", "ensurePermissions: $ACCESS_FINE_LOCATION is not granted", null)
        throw LocationException.PermissionDeniedException()
    }
    // emitAll suspends here until the data source's flow completes or the collector is cancelled.
    emitAll(repository.dataSource.observeLocation(options))
}
