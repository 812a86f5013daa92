/*
 * Bridges the location picker's view model and its bottom sheet through extension members.
 * handleSheetAction turns each sheet action into one view model action, uiState maps every state
 * emission through toBottomUiState, and uiEvents keeps only ShowPlaceDetails effects. Null place
 * titles and names become empty strings on the way into MapPlace. Because handleSheetAction is a
 * when expression over a sealed interface, a new LocationUiAction subtype stops compiling until it
 * gets a branch here.
 */
package com.sysabex.bip.location.ui.location

import com.sysabex.bip.location.ui.location.model.BottomViewType
import com.sysabex.bip.location.ui.location.model.BottomViewTypeChanged
import com.sysabex.bip.location.ui.location.model.CurrentLocationClicked
import com.sysabex.bip.location.ui.location.model.LiveLocationClicked
import com.sysabex.bip.location.ui.location.model.LocationBottomUiEvent
import com.sysabex.bip.location.ui.location.model.LocationBottomUiState
import com.sysabex.bip.location.ui.location.model.LocationUiAction
import com.sysabex.bip.location.ui.location.model.NearbyPlaceSelected
import com.sysabex.bip.location.ui.location.model.NearbyPlacesLoaded
import com.sysabex.bip.location.ui.location.model.NearbyPlacesStates
import com.sysabex.bip.location.ui.location.model.RecentLocationsClicked
import com.sysabex.bip.location.ui.location.model.ScrollToNearbyPlace
import com.sysabex.bip.location.ui.location.model.item.NearbyPlace
import com.sysabex.bip.location.ui.location.model.item.NearbyPlaceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import o.ChangeBottomViewType
import o.LocationUiState
import o.MapPlace
import o.PlacesError
import o.PlacesIdle
import o.PlacesLoaded
import o.PlacesLoading
import o.PlacesUnavailable
import o.RecentLocations
import o.SelectNearbyPlace
import o.SendMapLocation
import o.ShowPlaceDetails

/*
 * The picker's view model as its bottom sheet (LocationBottomFragment) drives it: the sheet's taps become the
 * view model's actions, and its state and effects become the sheet's.
 */

/** The sheet's taps: live location opens its setup, current location sends the point, a place is picked. */
internal fun LocationViewModel.handleSheetAction(action: LocationUiAction) = when (action) {
    // Switches the sheet to LIVE_LOCATION_SETUP, which hides the recent and live entries, since
    // toBottomUiState shows them only for DEFAULT.
    LiveLocationClicked -> handleAction(ChangeBottomViewType(BottomViewType.LIVE_LOCATION_SETUP))
    CurrentLocationClicked -> handleAction(SendMapLocation)
    RecentLocationsClicked -> handleAction(RecentLocations)
    is NearbyPlaceSelected -> handleAction(
        SelectNearbyPlace(MapPlace(action.place.title ?: "", action.place.subtitle, action.place.latitude, action.place.longitude)),
    )
    is BottomViewTypeChanged -> handleAction(ChangeBottomViewType(action.type))
    is com.sysabex.bip.location.ui.location.model.RecentPlaceChosen -> handleAction(
        o.SendPlaceToChat(MapPlace(action.place.name ?: "", action.place.address, action.place.latitude, action.place.longitude)),
    )
}

/** The sheet's state from the view model's. */
val LocationViewModel.uiState: Flow<LocationBottomUiState>
    get() = state.map { it.toBottomUiState() }

/** A place shown as picked goes first in the list: the sheet scrolls to it. */
val LocationViewModel.uiEvents: Flow<LocationBottomUiEvent>
    get() = uiEffectFlow.filterIsInstance<ShowPlaceDetails>().map { ScrollToNearbyPlace(0) }

/**
 * Both entry flags depend only on bottomViewType, so they turn on and off together.
 */
internal fun LocationUiState.toBottomUiState() = LocationBottomUiState(
    showRecentLocations = bottomViewType == BottomViewType.DEFAULT,
    showLiveLocation = bottomViewType == BottomViewType.DEFAULT,
    bottomViewState = bottomViewState,
    location = location,
    selectedLocation = lastMapPlace,
    nearbyPlacesState = when (val places = placesState) {
        // Idle and unavailable both hide the section; the sheet cannot tell them apart.
        PlacesIdle, PlacesUnavailable -> NearbyPlacesStates.Hidden
        PlacesLoading -> NearbyPlacesStates.Loading
        // An error maps to Empty, the same as a loaded list with no places, so the sheet receives
        // no separate error state.
        PlacesError -> NearbyPlacesStates.Empty
        is PlacesLoaded -> if (places.places.isEmpty()) NearbyPlacesStates.Empty else NearbyPlacesLoaded(
            places.places.map {
                // The place's name fills both id and title, and the icon is null. Distance becomes
                // distanceMeters and selected becomes showBadge, so the picked place is the badged
                // row.
                NearbyPlaceItem(
                    NearbyPlace(it.place.name, it.place.name, it.place.address, null, it.place.latitude, it.place.longitude),
                    it.distance,
                    it.selected,
                )
            },
        )
    },
)
