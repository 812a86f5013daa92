/*
 * Clears dialogs and the denied overlay, then recenters on the UI state's stored location if GPS
 * is Ready; any other status goes to handleOutcome.
 */
package com.sysabex.bip.location.ui.location

import o.Coordinates
import o.LocationOutcomes

import kotlinx.coroutines.flow.update

private suspend fun LocationViewModel.handleMyLocationClick() {
    // Cleared first so no stale dialog remains while the status is checked.
    mutableUiState.update { current ->
        current.copy(
            permissionDialog = null,
            locationSettingsDialog = null,
            isPermissionDeniedOverlayVisible = false,
        )
    }

    val outcome = gpsProvider.currentStatus()
    if (outcome == LocationOutcomes.Ready) {
        val currentLocation = uiState.value.location
        moveTo(
            target = Coordinates(
                latitude = currentLocation.latitude,
                longitude = currentLocation.longitude,
            ),
        )
    } else {
        handleOutcome(outcome = outcome)
    }
}
