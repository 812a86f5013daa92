/*
 * Asks the places repository's source for places near the given coordinates and returns its list
 * unchanged.
 */
package com.sysabex.bip.location.ui.location

import o.ResolvedPlace

private suspend fun LocationViewModel.fetchNearbyPlacesSource(
    latitude: Double,
    longitude: Double,
): List<ResolvedPlace> {
    return placesFetcher.repository.source.nearbyPlaces(
        latitude = latitude,
        longitude = longitude,
    )
}
