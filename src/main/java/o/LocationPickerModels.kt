package o

import android.location.Location
import com.sysabex.bip.location.domain.NearbyPlace
import com.sysabex.bip.location.ui.location.model.BottomViewState
import com.sysabex.bip.location.ui.location.model.BottomViewType
import com.sysabex.entities.sql.quote.QuotedMessageModel
import com.sysabex.entities.sql.reply.RepliedMessageModel

/** A place on the location picker's map: its name, address and position. */
data class MapPlace(val name: String, val address: String?, val latitude: Double, val longitude: Double)

fun NearbyPlace.toMapPlace() = MapPlace(name, address, latitude, longitude)

/** A row of the nearby places: the place, its distance from the device (metres), whether it is the picked one. */
data class PlaceListItem(val place: MapPlace, val distance: Int, val selected: Boolean)

/** The nearby places' state. */
sealed interface PlacesState
object PlacesIdle : PlacesState
object PlacesLoading : PlacesState
object PlacesUnavailable : PlacesState
object PlacesError : PlacesState
data class PlacesLoaded(val places: List<PlaceListItem>) : PlacesState

/** The location picker's state. */
data class LocationUiState(
    val location: Location,
    val currentPlace: MapPlace?,
    val lastMapPlace: MapPlace?,
    val bottomViewState: BottomViewState,
    val placesState: PlacesState,
    val selectedPlace: MapPlace?,
    val shouldRefresh: Boolean,
    val bottomViewType: BottomViewType,
    val mapCenterLatitude: Double?,
    val mapCenterLongitude: Double?,
    val centerLatitude: Double?,
    val centerLongitude: Double?,
    val isLiveLocation: Boolean,
    val initialFlag: Boolean,
    val hasCenterInitialized: Boolean,
    val isSheetExpanded: Boolean,
)

/** What the user does on the location picker. */
sealed interface LocationAction
object ExpandSheet : LocationAction
object CollapseSheet : LocationAction
object StartLocationUpdates : LocationAction
object StopLocationUpdates : LocationAction
data class SetBottomSheet(val expanded: Boolean, val apply: Boolean) : LocationAction
data class SelectNearbyPlace(val place: MapPlace) : LocationAction
data class SelectPlace(val place: MapPlace) : LocationAction
object RefreshPois : LocationAction
object SendMapLocation : LocationAction
object SendSelectedPlace : LocationAction
object MyLocation : LocationAction
object ToggleExpanded : LocationAction
object RecentLocations : LocationAction
data class SendPlaceToChat(val place: MapPlace) : LocationAction
object LastSharedLocation : LocationAction
data class LocationUpdatesToggle(val enabled: Boolean) : LocationAction
data class ChangeBottomViewType(val type: BottomViewType) : LocationAction
data class RequestShare(val enabled: Boolean) : LocationAction
data class SharePlace(val place: MapPlace) : LocationAction
data class MapSelectionChanged(val lat: Double, val lon: Double) : LocationAction

/** What the picker's activity does once: an error, a GPS message, the recent locations, the picked place back. */
interface ActivityEffect
data class ShowError(val message: String) : ActivityEffect
data class ShowGpsMessage(val message: String) : ActivityEffect
object RecentLocationsEffect : ActivityEffect
data class ReturnPlaceResult(val place: MapPlace) : ActivityEffect

/** What the picker's sheet does once. */
data class ShowPlaceDetails(val place: MapPlace) : common.UiEffect
data class ShareLocation(val repliedMessage: RepliedMessageModel?, val quotedMessage: QuotedMessageModel?) : common.UiEffect
object ClearLocationSelection : common.UiEffect
data class ShareSelectedPlaces(val places: List<MapPlace>) : common.UiEffect
object EmptyUiEffect : common.UiEffect

/** The GPS status. */
sealed interface GpsStatus
object GpsStatusIdle : GpsStatus
object GpsStatusUnknown : GpsStatus
data class GpsStatusMessage(val message: String) : GpsStatus
data class GpsStatusFailure(val throwable: Throwable) : GpsStatus
