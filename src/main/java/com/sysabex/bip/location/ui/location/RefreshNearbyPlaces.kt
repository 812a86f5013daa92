/*
 * Fetches nearby places for the given coordinates.
 */
package com.sysabex.bip.location.ui.location

private suspend fun LocationViewModel.refreshNearbyPlaces(
    latitude: Double,
    longitude: Double,
) {
    try {
        fetchNearbyPlaces(latitude = latitude, longitude = longitude)
    } finally {
        // Runs on failure or cancellation too.
        refreshJob = null
    }
}
