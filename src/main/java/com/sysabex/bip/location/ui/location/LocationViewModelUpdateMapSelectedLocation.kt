/*
 * Reverse-geocodes a map-picked point after a 500 ms wait. It first stores the coordinates with
 * selectedPlace cleared, then fills selectedPlace and forwards the address through handleAction.
 */
package com.sysabex.bip.location.ui.location

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import o.UpdateAddressAction
import o.toPlaceUiModel

private suspend fun LocationViewModel.updateMapSelectedLocation(latitude: Double, longitude: Double){
    delay(500)
    val place = runCatching {
        _uiState.update {currentState ->
            currentState.copy(
                selectedPlace = null,
                latitude = latitude,
                longitude = longitude
            )
        }
        val place = geocoder.repository.remoteSource.getPlaceFromLatLon(latitude,longitude)
        // Throws if cancelled during the lookup, so a stale result goes to onFailure instead of
        // into state.
        currentCoroutineContext().ensureActive()
        place
    }
    place
        .onSuccess { value ->
            _uiState.update { currentState ->
                currentState.copy(selectedPlace = toPlaceUiModel(value))
            }
        }
        .onSuccess {
            handleAction(UpdateAddressAction(it.address))
        }
        .onFailure {
            // Any failure, cancellation included, is only logged, leaving selectedPlace null.
            loggerProvider.get().logError("", it)
        }
}
