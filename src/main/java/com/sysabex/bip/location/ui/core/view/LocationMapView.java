/*
 * Declares the contract between the location screens and a concrete map view: readiness streams
 * and camera state, setters for padding, map type and listeners, and drawing calls for markers,
 * circles and fitted bounds. Many operations come as two defaults that call each other. The
 * one-off names (moveCamera, moveCameraTo, showLocations) forward into those pairs, so whichever
 * half a view overrides serves every name. A view must override at least one method of each pair.
 * If it overrides neither, a call bounces between the two defaults until the stack overflows.
 */
package com.sysabex.bip.location.ui.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.pojo.MultiLocationItem;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.ui.chat.MultiLocationActivity;
import com.sysabex.bip.ui.chat.MultiLocationPoiDetailActivity;
import com.sysabex.bip.ui.chat.map.MarkerClickEvent;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Pair;

/**
 * A map view the location screens drive, drawn by Google's map (GMSMapView) or Huawei's (HMSMapView).
 * The two views name several operations differently; each such pair has defaults that hand one name on
 * to the other, so a view implements one of the two and callers may use either.
 */
public interface LocationMapView extends o.LocationMapView {
    /**
     * DEFAULT_PADDING is defined as this value, so changing it moves both paddings.
     */
    int BOUNDS_PADDING = 120;
    int DEFAULT_PADDING = BOUNDS_PADDING;

    /**
     * Passed to MapActionsListener.onCameraMoveStarted so a screen can tell a user's drag from a
     * programmatic move.
     */
    enum CameraMoveReason { GESTURE, API_ANIMATION, DEVELOPER_ANIMATION }

    enum MapType { NORMAL, SATELLITE, HYBRID }

    ImageView getHereIconOnHeader();

    Observable<Boolean> getMapReadyObservable();

    /**
     * Readiness arrives as an Observable, but load completion comes through a PublishSubject,
     * which replays nothing, so a subscriber that joins after the load misses it.
     */
    PublishSubject<Boolean> getMapLoadedObservable();

    PublishSubject<MarkerClickEvent> getMarkerClickRenderPublishSubject();

    boolean isMapReady();

    /** A map view is a working map; HMSMapView answers the same as GMSMapView. */
    default boolean isMapSupported() {
        return true;
    }

    /** Neither map view locks its camera. */
    default boolean isMapCameraLocked() {
        return false;
    }

    GeoPoint getCameraPosition();

    MapsRoadDrawer getMapsRoadDrawer();

    void setMapViewCallingType(MapViewCallingType mapViewCallingType);

    void setUserLocationMarkerDrawable(int drawable);

    void setUserGesturesEnabled(boolean enabled);

    void setMapActionsListener(MapActionsListener mapActionsListener);

    void setMapActionButtonVisibility(boolean visible);

    void setMapPadding(int left, int top, int right, int bottom);

    void setSatelliteMode(Context context, boolean isChecked);

    void setMapType(MapType mapType);

    MapType getMapType();

    void setCustomLocation(String customLocation, boolean showInfoWindow);

    void setShowMyLocationOnMap(boolean visible);

    void addCircle(CircleItem circleItem);

    void removeCircle(String circleId);

    void removeMyLocationMarker();

    void clearMap();

    void zoomIn();

    void zoomOut();

    void fitLocations(List<GeoPoint> locations, Integer horizontalPadding, Integer verticalPadding, boolean animate);

    void fitSavedLocations(MultiLocationItem multiLocationItem, MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fit,
                           int left, int top, int right, double centerLat, double centerLng, boolean isFullRange);

    // ---- one operation, two names (GMSMapView's first, HMSMapView's second) ----

    /** Moves the camera to the point at the zoom, without animation. */
    default void moveToPosition(double lat, double lng, float zoom) {
        setCameraPositionWithZoom(lat, lng, zoom);
    }

    /**
     * Second half of the first pair; with moveToPosition it forms a loop that only an override
     * breaks.
     */
    default void setCameraPositionWithZoom(double lat, double lng, float zoom) {
        moveToPosition(lat, lng, zoom);
    }

    /** The chat's location rows' name. */
    default void moveCamera(double lat, double lng, float zoom) {
        // Routes into the moveToPosition pair, so it works whichever half the view overrides.
        moveToPosition(lat, lng, zoom);
    }

    /** The location details screen's name. */
    default void moveCameraTo(double lat, double lng, float zoom) {
        moveToPosition(lat, lng, zoom);
    }

    /** The details screen's name: the camera to the point, at the same zoom. */
    default void moveCamera(double lat, double lng) {
        // Same name as the three-argument moveCamera but a different pair: without a zoom it goes
        // to the keep-zoom pair rather than to moveToPosition.
        moveToPositionKeepZoom(lat, lng);
    }

    /**
     * moveToPositionKeepZoom and moveCameraKeepZoom form the keep-zoom pair; one of them must be
     * overridden.
     */
    default void moveToPositionKeepZoom(double lat, double lng) {
        moveCameraKeepZoom(lat, lng);
    }

    default void moveCameraKeepZoom(double lat, double lng) {
        moveToPositionKeepZoom(lat, lng);
    }

    /** Animates the camera to the point (zoom -1 keeps the zoom). */
    default void animateCameraTo(double lat, double lng, float zoom) {
        // Animated counterpart of moveToPosition; it pairs with moveCameraWithZoom.
        moveCameraWithZoom(lat, lng, zoom);
    }

    default void moveCameraWithZoom(double lat, double lng, float zoom) {
        animateCameraTo(lat, lng, zoom);
    }

    /**
     * Pairs with animateCameraToDefaultZoom. Duration is a boxed Integer, so callers may pass
     * null, and what null means is left to the overriding view.
     */
    default void animateToDefaultZoom(double lat, double lng, Integer duration) {
        animateCameraToDefaultZoom(lat, lng, duration);
    }

    default void animateCameraToDefaultZoom(double lat, double lng, Integer duration) {
        animateToDefaultZoom(lat, lng, duration);
    }

    default void showPlaceInfoWindow(String placeId) {
        showMarkerInfoWindow(placeId);
    }

    default void showMarkerInfoWindow(String placeId) {
        showPlaceInfoWindow(placeId);
    }

    default void hidePlaceInfoWindow(String placeId) {
        hideMarkerInfoWindow(placeId);
    }

    default void hideMarkerInfoWindow(String placeId) {
        hidePlaceInfoWindow(placeId);
    }

    /**
     * fitGeofence and fitGeofenceCircle form a pair; the centre comes as separate coordinates next
     * to the item.
     */
    default void fitGeofence(double lat, double lng, MultiLocationItem multiLocationItem) {
        fitGeofenceCircle(lat, lng, multiLocationItem);
    }

    default void fitGeofenceCircle(double lat, double lng, MultiLocationItem multiLocationItem) {
        fitGeofence(lat, lng, multiLocationItem);
    }

    default void applyTheme(Theme theme) {
        applyThemeStyle(theme);
    }

    default void applyThemeStyle(Theme theme) {
        applyTheme(theme);
    }

    /** Hides the touch panel over the map. */
    default void hideTouchPanel() {
        // Despite the names, hideTouchPanel and hideMyLocationMarker are one pair, so overriding
        // either one defines both.
        hideMyLocationMarker();
    }

    default void hideMyLocationMarker() {
        hideTouchPanel();
    }

    default void loadPoiIcon(MultiLocationPoiDetailActivity activity, String defaultIconUrl, MultiLocationItem.Poi poi) {
        loadPoiDetailIcon(activity, defaultIconUrl, poi);
    }

    default void loadPoiDetailIcon(MultiLocationPoiDetailActivity activity, String defaultIconUrl, MultiLocationItem.Poi poi) {
        loadPoiIcon(activity, defaultIconUrl, poi);
    }

    /**
     * setMyLocationMarker and addMyLocationMarker form a pair taking a ready bitmap and the point
     * to place it at.
     */
    default void setMyLocationMarker(Bitmap bitmap, GeoPoint geoPoint) {
        addMyLocationMarker(bitmap, geoPoint);
    }

    default void addMyLocationMarker(Bitmap bitmap, GeoPoint geoPoint) {
        setMyLocationMarker(bitmap, geoPoint);
    }

    default void addMarker(MapMarkerItem mapMarkerItem) {
        addLocationMarker(mapMarkerItem);
    }

    default void addLocationMarker(MapMarkerItem mapMarkerItem) {
        addMarker(mapMarkerItem);
    }

    default void removeMarker(String markerId) {
        removeLocationMarker(markerId);
    }

    default void removeLocationMarker(String markerId) {
        removeMarker(markerId);
    }

    /** Shows the places as markers (icon resource per place, null: the default pin); animate fits them all. */
    default void showPlaces(List<Pair<LocationItem, Integer>> locations, boolean animateCamera) {
        // showPlaces and updateMarkers form the pair; showLocations below also lands here.
        updateMarkers(locations, animateCamera);
    }

    default void updateMarkers(List<Pair<LocationItem, Integer>> locations, boolean animateCamera) {
        showPlaces(locations, animateCamera);
    }

    /** The chat's location rows' name. */
    default void showLocations(List<Pair<LocationItem, Integer>> locations, boolean animateCamera) {
        showPlaces(locations, animateCamera);
    }

    default void setPlaceMarkersVisible(boolean visible) {
        setAllMarkersVisible(visible);
    }

    default void setAllMarkersVisible(boolean visible) {
        setPlaceMarkersVisible(visible);
    }

    /** Puts the multi-location item's points of interest on the map. */
    default void setupClusters(Context context, MultiLocationItem multiLocationItem) {
        // setupClusters and loadPoiMarkers form a pair taking the whole multi-location item rather
        // than single markers.
        loadPoiMarkers(context, multiLocationItem);
    }

    default void loadPoiMarkers(Context context, MultiLocationItem multiLocationItem) {
        setupClusters(context, multiLocationItem);
    }

    /**
     * moveToLocation and fitSavedLocation form a pair. The mode comes first here, whereas
     * fitSavedLocations takes it after the item.
     */
    default void moveToLocation(MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fit, double lat, double lng, float zoom) {
        fitSavedLocation(fit, lat, lng, zoom);
    }

    default void fitSavedLocation(MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fit, double lat, double lng, float zoom) {
        moveToLocation(fit, lat, lng, zoom);
    }

    default void setMarkerInfoWindowAdapter(MarkerInfoWindowAdapter adapter) {
        // A plain MarkerInfoWindowAdapter is wrapped in an anonymous MapInfoWindowAdapter that
        // forwards both callbacks, while one that already is a MapInfoWindowAdapter is just cast.
        // The conditional's type is MapInfoWindowAdapter, so Java picks the other overload below.
        setMarkerInfoWindowAdapter(adapter instanceof MapInfoWindowAdapter ? (MapInfoWindowAdapter) adapter
                : new MapInfoWindowAdapter() {
                    @Override
                    public android.view.View getInfoWindow(Object markerTag) {
                        return adapter.getInfoWindow(markerTag);
                    }

                    @Override
                    public android.view.View getInfoContents(Object markerTag) {
                        return adapter.getInfoContents(markerTag);
                    }
                });
    }

    /**
     * The cast to MarkerInfoWindowAdapter makes Java pick the overload above rather than this one;
     * without it the call would recurse into itself. The two overloads still loop unless a view
     * overrides one of them.
     */
    default void setMarkerInfoWindowAdapter(MapInfoWindowAdapter adapter) {
        setMarkerInfoWindowAdapter((MarkerInfoWindowAdapter) adapter);
    }
}
