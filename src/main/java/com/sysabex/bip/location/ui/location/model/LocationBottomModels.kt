package com.sysabex.bip.location.ui.location.model

import android.location.Location
import com.sysabex.bip.location.ui.location.model.item.NearbyPlace
import com.sysabex.bip.location.ui.location.model.item.NearbyPlaceItem
import o.MapPlace

/** A tap on the location picker's bottom sheet. */
sealed interface LocationUiAction
object LiveLocationClicked : LocationUiAction
object CurrentLocationClicked : LocationUiAction
object RecentLocationsClicked : LocationUiAction
data class NearbyPlaceSelected(val place: NearbyPlace) : LocationUiAction
data class BottomViewTypeChanged(val type: BottomViewType) : LocationUiAction

/** A shared location sent again from its details. */
data class RecentPlaceChosen(val place: com.sysabex.bip.location.data.repository.RecentPlace) : LocationUiAction

/** The details screen's action for a shared location: send it to the chat. */
fun LocationUiAction(place: com.sysabex.bip.location.data.repository.RecentPlace): LocationUiAction = RecentPlaceChosen(place)

/** The nearby places as the bottom sheet shows them. */
sealed interface NearbyPlacesStates {
    object Hidden : NearbyPlacesStates
    object Loading : NearbyPlacesStates
    object Searching : NearbyPlacesStates
    object Empty : NearbyPlacesStates
}

data class NearbyPlacesLoaded(val places: List<NearbyPlaceItem>) : NearbyPlacesStates

/** The bottom sheet's state: which entries show, the sheet, the device's fix, the map's picked point, the places. */
data class LocationBottomUiState(
    val showRecentLocations: Boolean,
    val showLiveLocation: Boolean,
    val bottomViewState: BottomViewState,
    val location: Location,
    val selectedLocation: MapPlace?,
    val nearbyPlacesState: NearbyPlacesStates,
)

/** What the bottom sheet does once. */
sealed interface LocationBottomUiEvent
data class ScrollToNearbyPlace(val position: Int) : LocationBottomUiEvent
