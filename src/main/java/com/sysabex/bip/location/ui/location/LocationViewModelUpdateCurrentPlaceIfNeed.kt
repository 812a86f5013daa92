/*
 * Resolves a device location to a place through the geocoder's remote source and stores it as
 * currentPlace in the view model's UI state. On success the place is logged and converted with
 * toPlaceUiModel. On any failure other than cancellation, a place named "current" that holds only
 * the raw coordinates is stored instead.
 */
package com.sysabex.bip.location.ui.location

import android.location.Location
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import com.sysabex.bip.logger.AppLogger
import o.PlaceUiModel
import o.toPlaceUiModel

private suspend fun LocationViewModel.updateCurrentPlaceIfNeed(location: Location) {
    val place = runCatching { geocoder.repository.remoteSource.getPlaceFromLatLon(location.latitude, location.longitude) }
    place
        .onSuccess { AppLogger.debug("LocationViewModel", "updateCurrentPlaceIfNeed: success, place=${it.name}, address=${it.address}") }
        .onSuccess { value ->
            _uiState.update { currentState ->
                currentState.copy(currentPlace = toPlaceUiModel(value))
            }
        }
    place
        .onFailure {
            // Cancellation is caught by runCatching too; skipping it keeps a cancelled lookup from
            // overwriting state with the fallback.
            if (it !is CancellationException) {
                AppLogger.error("LocationViewModel", "updateCurrentPlaceIfNeed: error, using coordinates as fallback", it)
                _uiState.update { state ->
                    state.copy(
                        currentPlace = PlaceUiModel(
                            name = "current",
                            address = "",
                            city = "",
                            latitude = location.latitude,
                            longitude = location.longitude,
                            photo = ""
                        )
                    )
                }
            }
        }
    // Reached after success, failure or caught cancellation alike.
    currentPlaceJob = null
}
