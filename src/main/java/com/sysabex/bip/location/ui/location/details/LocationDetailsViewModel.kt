/*
 * Holds the state and one-off effects for a location details screen. The state mirrors the
 * repository's recent location for the place id taken from saved state. handleEvent turns
 * open-in-maps and share events into effects built from the current location and queues them on a
 * channel that the UI collects.
 */
package com.sysabex.bip.location.ui.location.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.location.data.repository.PlacesRepository
import com.sysabex.bip.location.ui.location.details.model.LocationDetailsState
import com.sysabex.bip.location.ui.location.details.model.LocationDetailsUiEffect
import com.sysabex.bip.location.ui.location.details.model.OpenInMapsClicked
import com.sysabex.bip.location.ui.location.details.model.OpenInMapsEffect
import com.sysabex.bip.location.ui.location.details.model.ShareClicked
import com.sysabex.bip.location.ui.location.details.model.ShareLocationEffect
import com.sysabex.bip.stories.privacy.userlist.LocationDetailsEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocationDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    placesRepository: PlacesRepository,
) : ViewModel() {
    /**
     * checkNotNull throws at construction if ARG_PLACE_ID is absent. Eagerly starts collecting at
     * once, and location stays null until the repository emits.
     */
    val uiState: StateFlow<LocationDetailsState> =
        placesRepository.observeRecentLocationById(checkNotNull(savedStateHandle.get<String>("ARG_PLACE_ID")))
            .map { LocationDetailsState(location = it) }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                LocationDetailsState(location = null)
            )

    /**
     * Unlimited capacity keeps send from suspending. Effects sent while no one collects wait in
     * the buffer, and receiveAsFlow hands each effect to just one collector.
     */
    private val effectChannel =
        Channel<LocationDetailsUiEffect>(capacity = Channel.UNLIMITED)
    val effects: Flow<LocationDetailsUiEffect> = effectChannel.receiveAsFlow()

    fun handleEvent(event: LocationDetailsEvent) {
        // While location is still null, both events are dropped without producing an effect.
        when (event) {
            is OpenInMapsClicked -> {
                val effect = uiState.value.location?.let { OpenInMapsEffect(it) }
                if (effect != null) {
                    sendEffect(effect)
                }
            }

            is ShareClicked -> {
                // Latitude and title are passed by position and longitude by name.
                val effect = uiState.value.location?.let {
                    ShareLocationEffect(
                        it.latitude,
                        it.title,
                        longitude = it.longitude,
                    )
                }
                if (effect != null) {
                    sendEffect(effect)
                }
            }
        }
    }

    private fun sendEffect(effect: LocationDetailsUiEffect) {
        // The send is launched in viewModelScope, so a pending send is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            effectChannel.send(
                effect
            )
        }
    }
}
