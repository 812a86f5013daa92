/*
 * Holds the state and one-shot effects for a location picker screen: where the user is, which
 * place is selected, and what is known about nearby places. Everything shown sits in one
 * LocationUiState inside a MutableStateFlow, and each change is a copy made through update. Screen
 * input comes in through handleAction, which changes that state or starts coroutines in
 * viewModelScope. Coroutines started in init keep the state in step with GPS status, device
 * location and connectivity. Results go out through two unlimited channels, one for the activity
 * and one for the screen, and a refresh that could not run yet is kept by hasPendingRefresh and
 * wasRequested until it can.
 */
package com.sysabex.bip.location.ui.location

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.core.strings.R
import com.sysabex.bip.gps.impl.domain.GpsLocationSource
import com.sysabex.bip.location.analytics.LocationAnalytics.PoiLocationSource
import com.sysabex.bip.location.crashtracker.biphealth.LocationHealth
import com.sysabex.bip.location.domain.NearbyPlacesRepository
import com.sysabex.bip.location.ui.location.model.BottomViewState
import com.sysabex.bip.location.ui.location.model.BottomViewType
import com.sysabex.entities.sql.quote.QuotedMessageModel
import com.sysabex.entities.sql.reply.RepliedMessageModel
import com.sysabex.interactors.runSuspendCatching
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.ActivityEffect
import o.ChangeBottomViewType
import o.ChatLocationRepository
import o.ClearLocationSelection
import o.CollapseSheet
import o.ConnectivityMonitor
import o.ConnectivityMonitorImpl
import o.CrashTrackerImpl
import o.EmptyUiEffect
import o.ExpandSheet
import o.GeocoderRepository
import o.GpsStatus
import o.GpsStatusFailure
import o.GpsStatusIdle
import o.GpsStatusMessage
import o.GpsStatusUnknown
import o.InstanceProvider
import o.JobCounter
import o.LastSharedLocation
import o.LocationAction
import o.LocationFormatter
import o.LocationUiState
import o.LocationUpdatesToggle
import common.Logger
import o.LoggerProvider
import o.LoggerProviderImpl
import o.MapPlace
import o.MapSelectionChanged
import o.MyLocation
import o.PlaceListItem
import o.PlaceStore
import o.PlacesError
import o.PlacesIdle
import o.PlacesLoaded
import o.PlacesLoading
import o.PlacesUnavailable
import o.RecentLocations
import o.RecentLocationsEffect
import o.RefreshPois
import o.RequestShare
import common.ResourceProvider
import o.ReturnPlaceResult
import o.SelectNearbyPlace
import o.SelectPlace
import o.SendMapLocation
import o.SendPlaceToChat
import o.SendSelectedPlace
import o.SetBottomSheet
import o.ShareLocation
import o.SharePlace
import o.ShareSelectedPlaces
import o.ShowError
import o.ShowGpsMessage
import common.ShowMessage
import o.ShowPlaceDetails
import o.StartLocationUpdates
import o.StopLocationUpdates
import o.ToggleExpanded
import common.UiEffect
import o.toMapPlace

class LocationViewModel(
    initialFlag: Boolean,
    private val repliedMessage: RepliedMessageModel?,
    private val quotedMessage: QuotedMessageModel?,
    private val resources: ResourceProvider,
    private val locationFormatter: LocationFormatter,
    private val chatLocationRepository: ChatLocationRepository,
    private val geocoderRepository: GeocoderRepository,
    private val nearbyPlacesRepository: NearbyPlacesRepository,
    private val placeStore: PlaceStore,
    private val gpsLocationSource: GpsLocationSource,
    private val loggerProvider: InstanceProvider<LoggerProvider>,
    private val analyticsProvider: InstanceProvider<LoggerProvider>,
    private val connectivityMonitor: ConnectivityMonitor,
) : ViewModel() {
    /**
     * Collector of live GPS updates, replaced each time updates are started so that only one
     * collector writes the location.
     */
    private var locationUpdatesJob: Job? = null
    /**
     * Reverse-geocode lookup for the device location, checked so that only one runs at a time.
     */
    private var currentPlaceJob: Job? = null
    /**
     * Geocode lookup for the map center, cancelled and replaced on each new map selection.
     */
    private var mapSelectionJob: Job? = null
    /**
     * Nearby-places fetch. While it is active, any further refresh request is dropped without
     * being marked pending.
     */
    private var nearbyPlacesJob: Job? = null
    /**
     * Set by the first refreshPlacesOnce call and never reset, so that method refreshes at most
     * once per ViewModel.
     */
    private var hasAutoRefreshed = false
    /**
     * The placeholder Location uses provider "default". The init collector and refreshPlaces check
     * for that provider, so the placeholder never counts as a real position.
     */
    private val _uiState = MutableStateFlow(
        LocationUiState(
            location = Location("default"),
            currentPlace = null,
            lastMapPlace = null,
            bottomViewState = BottomViewState.EXPANDED,
            placesState = PlacesIdle,
            selectedPlace = null,
            shouldRefresh = false,
            bottomViewType = BottomViewType.DEFAULT,
            mapCenterLatitude = null,
            mapCenterLongitude = null,
            centerLatitude = null,
            centerLongitude = null,
            isLiveLocation = false,
            initialFlag = initialFlag,
            hasCenterInitialized = false,
            isSheetExpanded = false,
        ),
    )
    /**
     * True while a nearby-places refresh is waiting for coordinates. It is set in
     * refreshNearbyPlaces and cleared by retryPendingRefresh or by a fetch that starts.
     */
    var hasPendingRefresh = false

    /**
     * Remembers whether any skipped refresh was forced, so the retry keeps that force.
     */
    private var wasRequested: Boolean = false
    val state = _uiState.asStateFlow()

    /**
     * UNLIMITED capacity means send never suspends. Effects wait in the buffer until the activity
     * collects them, and receiveAsFlow hands each effect to one collector only.
     */
    private val _activityEffects = Channel<ActivityEffect>(capacity = Channel.UNLIMITED)
    val activityEffectFlow = _activityEffects.receiveAsFlow()

    private val _uiEffects = Channel<UiEffect>(capacity = Channel.UNLIMITED)
    val uiEffectFlow = _uiEffects.receiveAsFlow()

    /**
     * Other screens post a place here to have it shown as the selected result.
     */
    val pendingPlace = MutableStateFlow<MapPlace?>(null)
    private val jobCounter = JobCounter(0)

    /**
     * The collectors below run for the life of viewModelScope. Apart from the connectivity check,
     * nothing in init runs in a set order.
     */
    init {
        viewModelScope.launch {
            gpsLocationSource.gpsStatus.collect { handleGpsStatus(it) }
        }
        viewModelScope.launch {
            // Resetting to null before handling the place lets the same place be posted again.
            // Without the reset, the StateFlow would treat an equal value as no change and drop
            // it.
            pendingPlace.filterNotNull().collect { place ->
                pendingPlace.value = null
                showPlaceResult(place)
            }
        }
        viewModelScope.launch {
            // Only real positions that differ from the last one trigger a geocode and a
            // pending-refresh retry. The placeholder is filtered out, and repeats of an equal
            // location are suppressed.
            state.map { it.location }
                .filter { it.provider != "default" }
                .distinctUntilChanged()
                .collect {
                    updateCurrentPlaceIfNeed(it)
                    // Offline, the retry is left to the connectivity collector below.
                    if (hasPendingRefresh && (connectivityMonitor as ConnectivityMonitorImpl).isConnected()) {
                        retryPendingRefresh()
                    }
                }
        }
        viewModelScope.launch {
            // Seeds the state with the last known fix, if there is one, before live updates
            // arrive.
            gpsLocationSource.lastKnownLocation()?.let { location ->
                _uiState.update { it.copy(location = location) }
            }
        }
        // Checked only once, at creation. Later drops in connectivity do not show this error
        // again.
        if (!(connectivityMonitor as ConnectivityMonitorImpl).isConnected()) {
            submitActivityUiEffect(ShowError(resources.getString(R.string.internet_connectivity)))
        }
        viewModelScope.launch {
            // Retry a refresh that was skipped while no coordinates were available
            connectivityMonitor.connectivityChanges.collect { connected ->
                if (connected && hasPendingRefresh) {
                    // Cleared before retrying, because refreshNearbyPlaces sets it again if
                    // coordinates are still missing.
                    // wasRequested is true if any skipped request was forced, so a skipped
                    // RefreshPois stays forced on retry.
                    retryPendingRefresh()
                }
            }
        }
    }

    /**
     * The order matters. The flags are cleared first, because refreshPlaces can set them again if
     * coordinates are still missing.
     */
    private fun retryPendingRefresh() {
        hasPendingRefresh = false
        val force = wasRequested
        wasRequested = false
        refreshPlaces(force = force)
    }

    /**
     * Each effect is sent from its own coroutine. With an unlimited channel, the send completes
     * without waiting for a collector.
     */
    private fun submitActivityUiEffect(effect: ActivityEffect) {
        viewModelScope.launch {
            _activityEffects.send(effect)
        }
    }

    private fun submitUiEffect(effect: UiEffect) {
        viewModelScope.launch {
            _uiEffects.send(effect)
        }
    }

    /**
     * Skips the lookup while one is running, or when the new location is within 20 m of the last
     * resolved place. For example, a move of 15 m is skipped and a move of 25 m geocodes again. A
     * location skipped this way is not retried until another distinct location arrives.
     */
    private fun updateCurrentPlaceIfNeed(location: Location) {
        if (currentPlaceJob?.isActive == true) {
            Logger.debug(TAG, "updateCurrentPlaceIfNeed: skipped (job active or distance < 20m)")
            return
        }

        _uiState.value.currentPlace?.let { cached ->
            val cachedLocation = Location("").apply {
                latitude = cached.latitude
                longitude = cached.longitude
            }
            // Location.distanceTo returns metres, so 20f means 20 metres.
            if (location.distanceTo(cachedLocation) < 20f) {
                Logger.debug(TAG, "updateCurrentPlaceIfNeed: skipped (job active or distance < 20m)")
                return
            }
        }

        val lat = location.latitude
        val lon = location.longitude
        Logger.debug(TAG, "updateCurrentPlaceIfNeed: started for lat=$lat, lon=$lon")
        // The lookup is kept in currentPlaceJob so the isActive check above can see it. Its result
        // replaces currentPlace, even if it is null.
        currentPlaceJob = viewModelScope.launch {
            val place = geocoderRepository.resolvePlace(location.latitude, location.longitude)
            _uiState.update { it.copy(currentPlace = place) }
        }
    }

    /**
     * The single entry point for screen actions. Each branch either updates _uiState synchronously
     * or starts a coroutine, and most sheet transitions also trigger a places refresh.
     */
    fun handleAction(action: LocationAction) {
        when (action) {
            ExpandSheet -> {
                // The first expand or collapse also triggers the one-time refresh of nearby
                // places.
                refreshPlacesOnce()
                val state = _uiState.value
                // Only an expand from the collapsed default sheet shows details for the selected
                // place and turns isLiveLocation on.
                if (state.bottomViewState == BottomViewState.COLLAPSED &&
                    state.bottomViewType == BottomViewType.DEFAULT
                ) {
                    state.selectedPlace?.let { submitUiEffect(ShowPlaceDetails(it)) }
                    _uiState.update { it.copy(isLiveLocation = true) }
                }
            }

            CollapseSheet -> {
                refreshPlacesOnce()
            }

            StartLocationUpdates -> {
                // The previous collector is cancelled first, so repeated starts do not stack
                // location writers.
                locationUpdatesJob?.cancel()
                locationUpdatesJob = viewModelScope.launch {
                    gpsLocationSource.locationUpdates().collect { location ->
                        _uiState.update { it.copy(location = location) }
                    }
                }
            }

            StopLocationUpdates -> {
                locationUpdatesJob?.cancel()
            }

            is SetBottomSheet -> {
                // Expanding always clears isLiveLocation. isSheetExpanded changes only when
                // action.apply is true, and in that case a refresh follows: a conditional one on
                // expand, the one-time one on collapse.
                _uiState.update { state ->
                    state.copy(
                        bottomViewState = if (action.expanded) BottomViewState.EXPANDED else BottomViewState.COLLAPSED,
                        isLiveLocation = if (action.expanded) false else state.isLiveLocation,
                        isSheetExpanded = if (action.apply) action.expanded else state.isSheetExpanded
                    )
                }
                if (action.apply) {
                    if (action.expanded) refreshPlacesOnResume() else refreshPlacesOnce()
                }
            }

            is SelectNearbyPlace -> selectPlace(action.place)
            is SelectPlace -> selectPlace(action.place)
            RefreshPois -> {
                (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent("LocationPOIRefresh")
                // Forced, so it refetches even when places are already loaded. It still does
                // nothing while a fetch is running.
                refreshPlaces(force = true)
            }

            SendMapLocation -> {
                val state = _uiState.value
                // When the sheet is collapsed and the map center has been geocoded, the map place
                // is sent. Otherwise the device's current place is sent, and if there is none,
                // nothing happens.
                if (state.bottomViewState == BottomViewState.COLLAPSED && state.lastMapPlace != null) {
                    val selectedPlace = state.lastMapPlace
                    if (selectedPlace == null) {
                        Logger.warn(TAG, "sentLocationFromMap: location is null", null)
                        return
                    }
                    (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent(
                        "LocationCustomShare",
                        "Source" to LoggerProviderImpl.poiSourceValue(PoiLocationSource.SHARE_BUTTON),
                    )
                    savePlaceAndReturnResult(selectedPlace)
                } else {
                    viewModelScope.launch {
                        _uiState.value.currentPlace?.let { savePlaceAndReturnResult(it) }
                    }
                }
            }

            // Shows details for the selected place, if there is one, then always asks the screen
            // to share. The reply and quote passed in the constructor go with the share request.
            SendSelectedPlace -> {
                _uiState.value.selectedPlace?.let {
                    submitUiEffect(ShowPlaceDetails(it))
                }
                submitUiEffect(ShareLocation(repliedMessage, quotedMessage))
            }

            MyLocation -> {
                (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent("LocationLocateMe")
                viewModelScope.launch {
                    // A tap with no last known fix shows the generic error and leaves the location
                    // unchanged.
                    val location = gpsLocationSource.lastKnownLocation()
                    if (location == null) {
                        submitActivityUiEffect(ShowError(resources.getString(R.string.generic_error_popup)))
                    } else {
                        _uiState.update { it.copy(location = location) }
                    }
                }
            }

            // Opening through the toggle forces the EXPANDED state, clears live location and
            // refreshes places if needed. Closing only flips isSheetExpanded and leaves
            // bottomViewState as it is.
            ToggleExpanded -> {
                val wasExpanded = _uiState.value.isSheetExpanded
                _uiState.update { state ->
                    state.copy(
                        isSheetExpanded = !wasExpanded,
                        bottomViewState = if (!wasExpanded) BottomViewState.EXPANDED else state.bottomViewState,
                        isLiveLocation = if (!wasExpanded) false else state.isLiveLocation,
                    )
                }
                if (!wasExpanded) refreshPlacesOnResume()
            }

            RecentLocations -> {
                (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent("LocationRecent")
                submitActivityUiEffect(RecentLocationsEffect)
            }

            is SendPlaceToChat -> {
                (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent("LocationRecentSend")
                showPlaceResult(action.place)
            }

            LastSharedLocation -> submitActivityUiEffect(
                ShowMessage(resources.getString(R.string.my_last_shared_location_new), isWrongLocationMessage = false),
            )

            is LocationUpdatesToggle -> {
                // Enabling restarts the live location collector, exactly as StartLocationUpdates
                // does. Disabling does not stop that collector. It only asks the screen to clear
                // its selection.
                if (action.enabled) {
                    locationUpdatesJob?.cancel()
                    locationUpdatesJob = viewModelScope.launch {
                        gpsLocationSource.locationUpdates().collect { location ->
                            _uiState.update { it.copy(location = location) }
                        }
                    }
                } else {
                    submitUiEffect(ClearLocationSelection)
                }
            }

            is ChangeBottomViewType -> {
                val newType = action.type
                // Switching to live-location setup turns isLiveLocation off. Other types keep the
                // current value.
                val newLiveLocation = if (newType == BottomViewType.LIVE_LOCATION_SETUP) false else _uiState.value.isLiveLocation
                _uiState.update { it.copy(bottomViewType = newType, isLiveLocation = newLiveLocation) }
                // The type is read back after the update, so the message always matches the new
                // type. Only DEFAULT sends true as the second ShowMessage argument.
                val message = when (_uiState.value.bottomViewType) {
                    BottomViewType.DEFAULT -> resources.getString(R.string.sendLocation) to true
                    BottomViewType.LIVE_LOCATION_SETUP -> resources.getString(R.string.sendLocation) to false
                    BottomViewType.PLACE_INFO -> resources.getString(R.string.QALocationText) to false
                }
                submitActivityUiEffect(ShowMessage(message.first, message.second))
            }

            is RequestShare -> submitUiEffect(
                if (action.enabled) {
                    // Shares every loaded place. If places are not in the loaded state, an empty
                    // list is shared.
                    val places = (_uiState.value.placesState as? PlacesLoaded)
                        ?.places
                        ?.map { it.place }
                        .orEmpty()
                    ShareSelectedPlaces(places)
                } else {
                    EmptyUiEffect
                },
            )

            is SharePlace -> {
                // EmptyUiEffect is queued before the place result, so the screen receives it
                // first.
                submitUiEffect(EmptyUiEffect)
                showPlaceResult(action.place)
            }

            is MapSelectionChanged -> {
                val lat = action.lat
                val lon = action.lon
                // The map center is always stored, because refreshPlaces uses it ahead of the
                // device location.
                _uiState.update {
                    it.copy(
                        centerLatitude = lat,
                        centerLongitude = lon,
                    )
                }
                val state = _uiState.value

                // The map center is reverse-geocoded only while the sheet is collapsed with the
                // default type. Any earlier lookup is cancelled, so lastMapPlace ends up holding
                // the latest result.
                if (state.bottomViewState == BottomViewState.COLLAPSED &&
                    state.bottomViewType == BottomViewType.DEFAULT
                ) {
                    mapSelectionJob?.cancel()
                    mapSelectionJob = viewModelScope.launch {
                        val place = geocoderRepository.resolvePlace(lat, lon)
                        _uiState.update { it.copy(lastMapPlace = place) }
                    }
                }
            }
        }

    }

    /**
     * Idle and unknown statuses are ignored. A message status is passed to the activity. A failure
     * is recorded with the crash tracker and shown as the generic error popup.
     */
    private fun handleGpsStatus(status: GpsStatus) {
        when (status) {
            GpsStatusIdle, GpsStatusUnknown -> Unit

            is GpsStatusMessage -> submitActivityUiEffect(ShowGpsMessage(status.message))

            is GpsStatusFailure -> {
                ((loggerProvider.get() as LoggerProviderImpl).crashTracker as CrashTrackerImpl)
                    .recordError(LocationHealth.GpsStatusError(status.throwable), Logger.GPS_STATUS)
                submitActivityUiEffect(ShowError(resources.getString(R.string.generic_error_popup)))
            }
        }
    }

    /**
     * A place named "custom" is logged as a custom share, and any other place as a POI. Both
     * events use the PIN source, and both paths then save the place and return it.
     */
    private fun selectPlace(place: MapPlace) {
        if (place.name == "custom") {
            (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent(
                "LocationCustomShare",
                "Source" to LoggerProviderImpl.poiSourceValue(PoiLocationSource.PIN)
            )
        } else {
            (loggerProvider.get() as LoggerProviderImpl).analytics.logEvent(
                "LocationPOI",
                "Type" to LoggerProviderImpl.poiSourceValue(PoiLocationSource.PIN)
            )
        }
        savePlaceAndReturnResult(place)
    }

    /**
     * The guards run in this order: a fetch is already running, places are loaded and the request
     * is not forced, or coordinates are missing. Only the last guard marks the request pending.
     * Once a fetch starts, both pending flags are cleared.
     */
    private fun refreshNearbyPlaces(lat: Double?, lon: Double?, force: Boolean) {
        if (nearbyPlacesJob?.isActive == true) return
        if (!force && _uiState.value.placesState is PlacesLoaded) return
        // Without coordinates nothing is fetched. The request is marked pending, and a force is
        // kept, so the collectors in init can retry it.
        if (lat == null || lon == null) {
            hasPendingRefresh = true
            // The force flag is combined with OR, so one forced request among several skipped ones
            // keeps the retry forced.
            wasRequested = wasRequested || force
            _uiState.update { it.copy(placesState = PlacesUnavailable) }
            return
        }
        hasPendingRefresh = false
        wasRequested = false
        nearbyPlacesJob = viewModelScope.launch {
            fetchNearbyPlaces(lat, lon)
        }
    }

    /**
     * The state moves to PlacesLoading before the call, then to PlacesLoaded or PlacesError. A
     * list item is marked selected when its name matches the selected place's name.
     */
    private suspend fun fetchNearbyPlaces(lat: Double, lon: Double) {
        _uiState.update { it.copy(placesState = PlacesLoading) }
        runSuspendCatching { nearbyPlacesRepository.getNearbyPlaces(lat, lon) }
            .onSuccess { places ->
                val items = places.map { nearbyPlace ->
                    val place = nearbyPlace.toMapPlace()
                    toListItem(place, place.name == _uiState.value.selectedPlace?.name)
                }
                _uiState.update { it.copy(placesState = PlacesLoaded(items)) }
            }
            .onFailure { error ->
                (loggerProvider.get() as LoggerProviderImpl).logError("", error)
                _uiState.update { it.copy(placesState = PlacesError) }
            }
    }

    /**
     * Distance is measured from the current device location and rounded to whole metres. For
     * example, 123.6 m becomes 124. For the placeholder location this figure carries no meaning.
     */
    private fun toListItem(place: MapPlace, selected: Boolean): PlaceListItem {
        val placeLocation = Location("").apply {
            latitude = place.latitude
            longitude = place.longitude
        }

        val distance = _uiState.value.location.distanceTo(placeLocation).roundToInt()
        return PlaceListItem(place, distance, selected)
    }

    /**
     * The map center is used when it is set. Otherwise the device location is used, but only if it
     * is a real fix. With neither, null is passed, and the request is left pending.
     */
    private fun refreshPlaces(force: Boolean) {
        val state = _uiState.value
        val lat = state.centerLatitude
            ?: state.location.latitude.takeIf { state.location.provider != "default" }
        val lon = state.centerLongitude
            ?: state.location.longitude.takeIf { state.location.provider != "default" }
        refreshNearbyPlaces(lat, lon, force)
    }

    /**
     * Runs an unforced refresh only from states such as PlacesIdle or PlacesError. It does not
     * refresh over loaded or loading results, or while coordinates are unavailable.
     */
    fun refreshPlacesOnResume() {
        val currentPlacesState = _uiState.value.placesState
        if (currentPlacesState !is PlacesLoaded &&
            currentPlacesState !is PlacesUnavailable &&
            currentPlacesState !is PlacesLoading
        ) {
            refreshPlaces(force = false)
        }
    }

    /**
     * The flag is set before the state check, so the first call uses up the one refresh even when
     * places are already loaded.
     */
    fun refreshPlacesOnce() {
        if (hasAutoRefreshed) return
        hasAutoRefreshed = true
        if (_uiState.value.placesState !is PlacesLoaded) {
            refreshPlaces(force = false)
        }
    }

    /**
     * The result goes to the activity only after placeStore.save returns. That keeps the saved
     * record and the returned result in order.
     */
    private fun savePlaceAndReturnResult(place: MapPlace) {
        viewModelScope.launch {
            placeStore.save(place)
            _activityEffects.send(ReturnPlaceResult(place))
        }
    }

    /**
     * Puts the chosen place at the top of the loaded list, marked selected, with a freshly
     * computed distance. Items with the same name are removed and all others are unselected. For
     * example, [A*, B, C] with B chosen becomes [B*, A, C]. If places are not loaded, only
     * selectedPlace changes. The details effect is sent in either case.
     */
    private fun showPlaceResult(place: MapPlace) {
        val selectedItem = toListItem(place, selected = true)
        _uiState.update { state ->
            state.copy(
                placesState = (state.placesState as? PlacesLoaded)?.let { loaded ->
                    PlacesLoaded(
                        places = listOf(selectedItem) +
                            loaded.places.mapNotNull { item ->
                                if (item.place.name == selectedItem.place.name) null else item.copy(selected = false)
                            },
                    )
                } ?: state.placesState,
                selectedPlace = place,
            )
        }
        viewModelScope.launch {
            _uiEffects.send(ShowPlaceDetails(place))
        }
    }

    /** A tap on the picker's sheet or the details screen (their actions, LocationViewModelBottomSheet.kt). */
    fun onAction(action: com.sysabex.bip.location.ui.location.model.LocationUiAction) = handleSheetAction(action)

    companion object {
        private const val TAG = "LocationViewModel"
    }

}
