/*
 * Wraps a Huawei Maps MapView in a FrameLayout and serves it to the location, multi-location and
 * follow-me screens through the LocationMapView and FollowMeMapView interfaces. The constructor
 * only asks for the map; onMapReady later stores the HuaweiMap, registers this view as its camera
 * and click listener, places the user pin and emits on mapReadySubject, and most other calls
 * return early until mapReady is set. When the camera settles, its target becomes customLatLng and
 * is pushed to geoCoderIntentSubject. Marker clicks are routed by mapViewCallingType. Markers,
 * circles and follow-me pins are held in id-keyed maps and lists, so later calls can update or
 * remove exactly what earlier calls added.
 */
package com.sysabex.bip.ui.chat.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.VisibleRegion;
import com.sysabex.bip.R;
import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.maputility.PoiMarkerTarget2;
import com.sysabex.bip.location.pojo.MultiLocationItem;
import com.sysabex.bip.location.pojo.OthersLocationItem;
import com.sysabex.bip.location.ui.core.view.CircleItem;
import com.sysabex.bip.location.ui.core.view.GoogleMapsRoadDrawer;
import com.sysabex.bip.location.ui.core.view.LocationMapView;
import com.sysabex.bip.location.ui.core.view.MapActionsListener;
import com.sysabex.bip.location.ui.core.view.MapInfoWindowAdapter;
import com.sysabex.bip.location.ui.core.view.MapMarkerItem;
import com.sysabex.bip.location.ui.core.view.MapViewCallingType;
import com.sysabex.bip.location.ui.core.view.MapViewOptions;
import com.sysabex.bip.location.ui.core.view.MapsRoadDrawer;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.chat.ErrorConsumer;
import com.sysabex.bip.ui.chat.FollowMeActivity;
import com.sysabex.bip.ui.chat.MultiLocationActivity;
import com.sysabex.bip.ui.chat.MultiLocationPoiDetailActivity;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.biputil.GeocodeCallable;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.strings.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import o.FollowMeMapView;

public class HMSMapView extends FrameLayout implements OnMapReadyCallback, HuaweiMap.OnCameraMoveStartedListener, HuaweiMap.OnCameraMoveListener, HuaweiMap.OnCameraIdleListener, LocationMapView, MapOverlayHost, MapInteractionHost, HuaweiMap.OnMarkerClickListener, HuaweiMap.OnInfoWindowClickListener, HuaweiMap.OnMyLocationButtonClickListener, FollowMeMapView {

    public final Context context;
    public final MapView mapView;
    public final ViewGroup mapControlsContainer;
    public final ImageView mapResizeButton;
    /**
     * Declared for callers of this view; nothing in this class reads it.
     */
    public static final int DEFAULT_VALUE = 0;
    public final RelativeLayout touchPanelLayout;
    @Nullable
    public MapActionsListener mapActionsListener;
    /**
     * Stays null until onMapReady runs, so methods that use it must wait for mapReady or check it
     * for null.
     */
    public HuaweiMap huaweiMap;
    /**
     * The pin placed at the camera target in onMapReady; setCustomLocation replaces it with one
     * that carries a "custom" LocationItem tag.
     */
    public Marker userLocationMarker = null;
    /**
     * Set in onMapReady even if the map passed in is null; isReady also requires huaweiMap, so it
     * is the stricter test.
     */
    public boolean mapReady = false;
    /**
     * Overwritten with the camera target each time the camera goes idle; customAddress and
     * customTitleForAddress are cleared at the same moment.
     */
    public GeoPoint customLatLng = null;
    public String customAddress = null;
    public String customTitleForAddress = null;
    public Geocoder geocoder;
    /**
     * Emits each settled camera target, so subscribers can look up an address for it.
     */
    public final PublishSubject<GeoPoint> geoCoderIntentSubject = PublishSubject.create();
    public final CompositeDisposable disposables;
    /**
     * PublishSubjects do not replay, so a subscriber that attaches after the map is ready misses
     * this event; initialize emits it again for that case.
     */
    public final PublishSubject<Boolean> mapReadySubject = PublishSubject.create();
    public final PublishSubject<Boolean> mapLoadedSubject = PublishSubject.create();
    public final ImageView hereIconOnHeader;
    public final FrameLayout herePinBottomSpace;
    public final ImageView googleMapHereButton;
    public Marker myLocationMarker = null;
    public boolean liteMode;
    public final PublishSubject<MarkerClickEvent> markerClickRenderSubject = PublishSubject.create();
    /**
     * Chooses the branch onMarkerClick takes; it defaults to the plain location-picking behaviour.
     */
    public MapViewCallingType mapViewCallingType = MapViewCallingType.LOCATION;
    public int userLocationMarkerDrawable = R.drawable.gui_lc_pin_here;
    /**
     * Markers from updateMarkers, keyed by LocationItem id; after each update it holds exactly the
     * ids in the latest list.
     */
    public final HashMap<String, Marker> markersById = new HashMap<>();
    /**
     * Markers from addLocationMarker and circles from addCircle, each keyed by the caller's id, so
     * adding a second item under the same id replaces the first.
     */
    public final HashMap<String, Marker> locationMarkers = new HashMap<>();
    public final HashMap<String, Circle> circles = new HashMap<>();
    // Follow-me: the followed user's path pins, the markers over its newest points (the newest one takes the avatar)
    // and whether the camera frames both users.
    public final List<Marker> followMePathMarkers = new ArrayList<>();
    public final List<Marker> followMePathOverlay = new ArrayList<>();
    public Marker followMeLastMarker = null;
    public boolean followMeBothFocused = false;

    /** The form the location screens use: the screen is the lifecycle owner, default options. */
    public HMSMapView(Context context) {
        // Casts the context to LifecycleOwner, so this form works only when the context is an
        // activity or another lifecycle owner; any other context throws ClassCastException.
        this(context, (LifecycleOwner) context, null);
    }

    public HMSMapView(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, MapViewOptions options) {
        super(context);
        this.context = context;
        // Inflates the shared layout first, because the map container and every control looked up
        // below come from it.
        inflate(context, R.layout.map_view, this);
        ViewGroup mapContainer = (ViewGroup) findViewById(R.id.vg_map_container);
        HuaweiMapOptions mapOptions = new HuaweiMapOptions();

        // With null options the map uses default HuaweiMapOptions and liteMode stays false. The
        // two lite flags are separate: huaweiLiteMode goes to the SDK, while liteMode is read only
        // by applyThemeStyle.
        if (options != null) {
            mapOptions.liteMode(options.huaweiLiteMode);
            liteMode = options.liteMode;
        }

        mapView = new MapView(context, mapOptions);
        mapContainer.addView(mapView);

        // The map arrives later through onMapReady on this instance, so map fields stay unset
        // until then.
        mapView.getMapAsync(this);
        hereIconOnHeader = (ImageView) findViewById(R.id.centericon);
        herePinBottomSpace = (FrameLayout) findViewById(R.id.bottomspace);
        mapResizeButton = (ImageView) findViewById(R.id.enlargeMap);
        googleMapHereButton = (ImageView) findViewById(R.id.mylocbutton);
        touchPanelLayout = (RelativeLayout) findViewById(R.id.touchpanellayout);
        mapControlsContainer = findViewById(R.id.vg_container_map_controls);

        if (geocoder == null) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }

        // Holds subscriptions made later, such as a deferred style or a follow-me geocoding
        // lookup.
        disposables = new CompositeDisposable();
        // The observer is given this view and the owner, tying the MapView to the screen's
        // lifecycle.
        lifecycleOwner.getLifecycle().addObserver(new MapLifecycleObserver(this, lifecycleOwner, 1));
    }

    /**
     * For each non-null POI, loads its icon URL (or the item's default icon when the POI has none)
     * as a bitmap. PoiMarkerTarget2 receives the loaded bitmap together with the map, the POI and
     * the default icon URL. Null entries are skipped.
     */
    public static void loadPoiIcons(@NonNull HMSMapView mapView, @NonNull Context context, @NonNull MultiLocationItem.Poi[] poiList, @NonNull MultiLocationItem multiLocationItem) {
        for (MultiLocationItem.Poi poi : poiList) {
            if (poi != null) {
                String url;
                if (StringUtils.isNullOrEmpty(poi.getIcon())) {
                    url = multiLocationItem.getDefaultIcon();
                } else {
                    url = poi.getIcon();
                }
                ((GlideRequests) Glide.with(context))
                        .asBitmap()
                        .load(url)
                        .into(new PoiMarkerTarget2(context, mapView.huaweiMap, poi, url, multiLocationItem.getDefaultIcon(), false));
            }
        }
    }

    @Override
    public void setMapViewCallingType(MapViewCallingType mapViewCallingType) {
        this.mapViewCallingType = mapViewCallingType;
    }

    @Override
    public void setUserLocationMarkerDrawable(int drawable) {
        userLocationMarkerDrawable = drawable;
    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraIdle() {
        if (huaweiMap != null) {
            // Reads the settled camera target. The address fields are cleared because they
            // described the previous point and would otherwise be stale for the new one.
            customLatLng = new GeoPoint(huaweiMap.getCameraPosition().target.latitude, huaweiMap.getCameraPosition().target.longitude);
            customAddress = null;
            customTitleForAddress = null;
            geoCoderIntentSubject.onNext(customLatLng);
            if (mapActionsListener != null) {
                mapActionsListener.onCameraChanged(customLatLng);
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only a user gesture (reason 1) breaks the two-user framing that fitBoth set up; camera
        // moves made by the code keep the flag.
        if (reason == 1) {
            followMeBothFocused = false;
        }
        // A drag hides the pin's address bubble, so it is not left over a point the pin no longer
        // marks.
        if (userLocationMarker != null) {
            userLocationMarker.hideInfoWindow();
        }

        if (mapActionsListener != null) {
            // 1: gesture, 2: API animation, anything else: developer animation
            LocationMapView.CameraMoveReason cameraMoveReason;
            if (1 == reason) {
                cameraMoveReason = LocationMapView.CameraMoveReason.GESTURE;
            } else if (2 == reason) {
                cameraMoveReason = LocationMapView.CameraMoveReason.API_ANIMATION;
            } else {
                cameraMoveReason = LocationMapView.CameraMoveReason.DEVELOPER_ANIMATION;
            }
            mapActionsListener.onCameraMoveStarted(cameraMoveReason);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false leaves the map's default handling in place, although onMapReady disables
        // that button.
        return false;
    }

    @Override
    public PublishSubject<Boolean> getMapLoadedObservable() {
        return mapLoadedSubject;
    }

    public Observable<GeoPoint> getGeoCoderIntentObservable() {
        return getGeoCoderIntentSubject();
    }

    @Override
    public PublishSubject<Boolean> getMapReadyObservable() {
        return mapReadySubject;
    }

    public Observable<?> getGoogleMapHereButtonObservable() {
        // Emits one item per tap on the here button, through RxBinding.
        return com.jakewharton.rxbinding3.view.RxView.clicks(googleMapHereButton);
    }

    public FrameLayout getHerePinBottomSpace() {
        return herePinBottomSpace;
    }

    @Override
    public MapsRoadDrawer getMapsRoadDrawer() {
        // Builds a new drawer on each call, wrapping whatever huaweiMap is at that moment, which
        // is null before the map is ready.
        return new GoogleMapsRoadDrawer(huaweiMap);
    }

    @Override
    public void onMapReady(@Nullable HuaweiMap huaweiMap) {
        // Order matters: mapReady and huaweiMap are set before any listener or subscriber can run,
        // so code reacting to mapReadySubject finds the map in place.
        AppLogger.i("HMSMapView", "map ready");
        mapReady = true;
        this.huaweiMap = huaweiMap;
        if (this.huaweiMap != null) {
            // Listeners for marker click, info-window click, camera idle and move start are wired
            // here. onCameraMove is never registered, so its empty body is never called through
            // this path.
            this.huaweiMap.setOnMarkerClickListener(this);
            this.huaweiMap.setOnInfoWindowClickListener(this);
            this.huaweiMap.setOnCameraIdleListener(this);
            this.huaweiMap.setOnCameraMoveStartedListener(this);

            this.huaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.huaweiMap.getUiSettings().setMapToolbarEnabled(false); //kaldırılınca map buton seçeneği görünüyor
            this.huaweiMap.getUiSettings().setCompassEnabled(false);
            // The user pin starts at the current camera target, so the first idle callback reports
            // the spot it covers.
            Bitmap markerBitmap = ViewUtils.getBitmap(userLocationMarkerDrawable, context);
            userLocationMarker = this.huaweiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    .position(this.huaweiMap.getCameraPosition().target));
            this.huaweiMap.setMyLocationEnabled(false);
            this.huaweiMap.setIndoorEnabled(false);

            this.huaweiMap.getUiSettings().setZoomControlsEnabled(false);

            // Runs after the map is set, so applyThemeStyle takes its mapReady branch and styles
            // the map at once.
            applyThemeStyle(ThemeManager.instance.getTheme());

            // mapLoadedSubject fires only after the map has finished loading, which is later than
            // the readiness signal emitted below.
            this.huaweiMap.setOnMapLoadedCallback(() -> mapLoadedSubject.onNext(Boolean.TRUE));

            mapReadySubject.onNext(true);
        }
    }

    @Override
    public void applyThemeStyle(Theme theme) {
        // Styling happens only when liteMode is set; otherwise the map keeps its default look.
        if (!liteMode) {
            return;
        }
        SparseIntArray attributeValues = theme.attributeValues;
        // SparseIntArray returns 0 for a missing key, so indexOfKey is checked first; a theme with
        // no Huawei style attribute yields a null style.
        Integer styleId = attributeValues.indexOfKey(R.attr.themeHuaweiMapRaw) >= 0 ? attributeValues.get(R.attr.themeHuaweiMapRaw) : null;
        MapStyleOptions mapStyleOptions = styleId != null ? MapStyleOptions.loadRawResourceStyle(context, styleId) : null;
        // Before the map exists, the style waits for the first ready signal; firstElement makes
        // that subscription end after a single event.
        if (mapReady) {
            huaweiMap.setMapStyle(mapStyleOptions);
        } else {
            disposables.add(getMapReadyObservable().firstElement().subscribe((aBoolean) -> huaweiMap.setMapStyle(mapStyleOptions)));
        }
    }

    @Override
    public boolean isMapReady() {
        return mapReady;
    }

    public ImageView getMapResize() {
        return mapResizeButton;
    }

    @Override
    public void setMapType(@NonNull LocationMapView.MapType mapType) {
        if (!mapReady) {
            return;
        }

        // Always the normal map type, whatever type is requested.
        huaweiMap.setMapType(1);
    }

    @NonNull
    @Override
    public LocationMapView.MapType getMapType() {
        if (!mapReady) {
            return LocationMapView.MapType.NORMAL;
        }
        int mapType = huaweiMap.getMapType();
        switch (mapType) {
            case 1: {
                return LocationMapView.MapType.NORMAL;
            }
            case 4: {
                return LocationMapView.MapType.HYBRID;
            }
            case 2: {
                return LocationMapView.MapType.SATELLITE;
            }
        }
        // Map types outside 1, 2 and 4 (normal, satellite and hybrid) have no MapType value and
        // raise an exception; for example, type 3 throws here.
        throw new IllegalArgumentException("Unsupported map type: " + mapType);
    }

    @Override
    public void setUserGesturesEnabled(boolean userGesturesEnabled) {
        if (!mapReady) {
            return;
        }

        // Gestures are disabled on the map, and the view is made non-clickable as well, so touches
        // are not consumed when the map is static.
        huaweiMap.getUiSettings().setAllGesturesEnabled(userGesturesEnabled);
        mapView.setClickable(userGesturesEnabled);
    }

    public String getCustomAddress() {
        return customAddress;
    }

    public String getCustomTitleForAddress() {
        return customTitleForAddress;
    }

    @Override
    public void setCustomLocation(String address, boolean showInfowindow) {
        // Both fields are cleared first, so a null or empty address leaves the view with no custom
        // address and the pin's bubble hidden.
        setCustomAddress(null);
        setCustomTitleForAddress(null);

        if (userLocationMarker != null) {
            userLocationMarker.hideInfoWindow();
        }

        if (!StringUtils.isNullOrEmpty(address)) {
            LatLng confirmLatLng;
            LocationItem location;

            setCustomAddress(address);
            setCustomTitleForAddress("");


            // The pin is rebuilt rather than edited, so its title, which is set only through
            // MarkerOptions in setUserLocationMarker, shows the new address. The tag lets click
            // handlers read the LocationItem.
            if (userLocationMarker != null && isMapReady()) {

                // The custom point is the camera centre, not the pin's old position; for example,
                // after the user drags, the new pin lands where the camera stopped.
                confirmLatLng = new LatLng(getCameraPosition().latitude, getCameraPosition().longitude);
                location = new LocationItem("custom", getCustomTitleForAddress(), getCustomAddress(), confirmLatLng.latitude, confirmLatLng.longitude, "");
                try {
                    userLocationMarker.remove();
                    setUserLocationMarker(confirmLatLng);
                    userLocationMarker.setTag(location);
                    if (showInfowindow) {
                        userLocationMarker.showInfoWindow();
                    }
                } catch (final NullPointerException e) {
                    AppLogger.e("HMSMapView", "userLocationMarker remove throwed nullpointer", e);
                }
            }
        }
    }

    /**
     * Replaces the userLocationMarker field with a new marker and uses the custom address as its
     * title, so setCustomAddress must run before this call.
     */
    private void setUserLocationMarker(LatLng confirmLatLng) {
        Bitmap userLocationMarkerBitmap = ViewUtils.getBitmap(userLocationMarkerDrawable, context);
        userLocationMarker = huaweiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(userLocationMarkerBitmap))
                .position(new LatLng(confirmLatLng.latitude, confirmLatLng.longitude))
                .title(getCustomAddress()));
    }

    public void setCustomAddress(String customAddress) {
        this.customAddress = customAddress;
    }

    public void setCustomTitleForAddress(String customTitleForAddress) {
        this.customTitleForAddress = customTitleForAddress;
    }

    public PublishSubject<GeoPoint> getGeoCoderIntentSubject() {
        return geoCoderIntentSubject;
    }

    public GeoPoint getCustomLatLng() {
        return customLatLng;
    }

    /**
     * Centre of the visible bounds; before the map exists it returns (0, 0), which callers cannot
     * tell apart from a real point at that spot.
     */
    public GeoPoint getVisibleRegionCenter() {
        final GeoPoint geoPoint;
        if (huaweiMap != null) {
            VisibleRegion visibleRegion = huaweiMap.getProjection().getVisibleRegion();
            LatLngBounds latLngBounds = visibleRegion.latLngBounds;
            LatLng nearRight = latLngBounds.getCenter();
            geoPoint = new GeoPoint(nearRight.latitude, nearRight.longitude);
        } else {
            geoPoint = new GeoPoint(0.0, 0.0);
        }

        return geoPoint;
    }

    @Override
    public void moveCameraWithZoom(double latitude, double longitude, float zoom) {
        // Animates rather than jumping, because it uses animateCameraTo with no duration.
        animateCameraTo(latitude, longitude, zoom, null);
    }

    @Override
    public void animateCameraToDefaultZoom(double latitude, double longitude, Integer duration) {
        // Uses a fixed zoom of 15 for this default level.
        animateCameraTo(latitude, longitude, 15.0f, duration);
    }

    @Override
    public GeoPoint getCameraPosition() {
        final GeoPoint geoPoint;

        if (huaweiMap != null) {
            CameraPosition cameraPosition = huaweiMap.getCameraPosition();
            geoPoint = new GeoPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        } else {
            // The same (0, 0) fallback as getVisibleRegionCenter, for calls made before
            // onMapReady.
            geoPoint = new GeoPoint(0, 0);
        }

        return geoPoint;
    }

    @Override
    public boolean isMapCameraLocked() {
        return false;
    }

    @Override
    public void addCircle(CircleItem circle) {
        if (!mapReady) {
            return;
        }

        final CircleOptions options = new CircleOptions()
                .center(new LatLng(circle.center.latitude, circle.center.longitude))
                .radius(circle.radius)
                .fillColor(circle.fillColor)
                .zIndex(circle.zIndex);

        // A stroke is drawn only when both colour and width are given; otherwise the width is
        // forced to 0, so no outline appears.
        if (circle.strokeColor != null && circle.strokeWidth != null) {
            options.strokeColor(circle.strokeColor);
            options.strokeWidth(circle.strokeWidth);
        } else {
            options.strokeWidth(0f);
        }

        final Circle hmsCircle = huaweiMap.addCircle(options);

        // The new circle is drawn before the old one under the same id is removed, so the area
        // never goes briefly blank.
        final Circle previous = circles.put(circle.id, hmsCircle);
        if (previous != null) {
            previous.remove();
        }
    }

    @Override
    public void removeCircle(String id) {
        final Circle circle = circles.remove(id);
        if (circle != null) {
            circle.remove();
        }
    }

    @Override
    public void addMyLocationMarker(Bitmap bitmap, GeoPoint latLng) {
        // The anchor centres the bitmap horizontally and places the geographic point 84% of the
        // way down it, near the bottom of a pin-shaped avatar.
        MarkerOptions options = new MarkerOptions()
                .anchor(0.5f, 0.84f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .title("");

        // Only the newest marker is kept in the field; setMyLocationMarker removes the previous
        // one before calling this.
        myLocationMarker = huaweiMap.addMarker(options);
    }

    @Override
    public void removeMyLocationMarker() {
        if (myLocationMarker != null) {
            try {
                myLocationMarker.remove();
            } catch (final NullPointerException e) {
                AppLogger.e("HMSMapView", "myLocationMarker remove throwed nullpointer", e);
            }
            // The field is cleared whether or not the removal succeeded, so later calls treat the
            // marker as gone.
            myLocationMarker = null;
        }
    }

    @Override
    public void hideMyLocationMarker() {
        ViewUtils.setViewVisible(false, touchPanelLayout);
    }

    @Override
    public void showMarkerInfoWindow(String markerId) {
        // Works only on markers from updateMarkers; ids used with addLocationMarker are not found
        // here.
        Marker marker = markersById.get(markerId);
        if (marker == null) {
            return;
        }

        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void hideMarkerInfoWindow(String markerId) {
        Marker marker = markersById.get(markerId);
        if (marker == null) {
            return;
        }

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void setAllMarkersVisible(boolean visible) {
        // Affects only the updateMarkers set; location markers, circles and follow-me markers keep
        // their visibility.
        for (HashMap.Entry<String, Marker> entry : markersById.entrySet()) {
            entry.getValue().setVisible(visible);
        }
    }

    // Zoom value of the camera satisfies all locations fits into given screen.
    @Override
    public void fitLocations(@NonNull List<GeoPoint> locations, @Nullable Integer screenWidth, @Nullable Integer screenHeight, boolean animate) {
        if (!mapReady) {
            AppLogger.w("HMSMapView", "fitLocations: map is not ready");
            return;
        }

        if (locations.isEmpty()) {
            AppLogger.w("HMSMapView", "fitLocations: locations list is empty");
            return;
        }

        // All points go into one bounds box, and padding 0 lets the box reach the view's edges.
        // Padding set earlier through setMapPadding still applies.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (final GeoPoint location : locations) {
            builder.include(new LatLng(location.latitude, location.longitude));
        }

        CameraUpdate camera;
        LatLngBounds bounds = builder.build();

        if (screenWidth != null && screenHeight != null) {
            // With explicit dimensions the bounds are fitted to that width and height instead of
            // the laid-out map size.
            camera = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 0);
        } else {
            camera = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        }

        if (animate) {
            huaweiMap.animateCamera(camera);
        } else {
            huaweiMap.moveCamera(camera);
        }
    }

    public void animateCameraTo(double latitude, double longitude, float zoom, @Nullable Integer duration) {
        if (!mapReady) {
            return;
        }

        // Builds a full CameraPosition so target and zoom change in a single update.
        CameraPosition.Builder position = new CameraPosition.Builder();

        // A zoom of -1 keeps the current zoom level.
        if (zoom == -1.0f) {
            position.zoom(huaweiMap.getCameraPosition().zoom);
        } else {
            position.zoom(zoom);
        }
        position.target(new LatLng(latitude, longitude));

        CameraUpdate update = CameraUpdateFactory.newCameraPosition(position.build());
        // A null duration uses the map's default animation length; otherwise the duration is
        // passed to the map with no completion callback.
        if (duration != null) {
            huaweiMap.animateCamera(update, duration, null);
        } else {
            huaweiMap.animateCamera(update);
        }
    }

    @Override
    public void setSatelliteMode(Context context, boolean isSatellite) {
        if (huaweiMap != null && isMapReady()) {
            // The flag is inverted before use: passing false selects type 2 (satellite) capped at
            // zoom 16.5, and passing true selects type 1 with the map's own maximum zoom. The
            // analytics status reports the inverted value.
            isSatellite = !isSatellite;
            if (isSatellite) {
                huaweiMap.setMapType(2);
                huaweiMap.setMaxZoomPreference(16.5f);
            } else {
                huaweiMap.setMapType(1);
                huaweiMap.setMaxZoomPreference(huaweiMap.getMaxZoomLevel());
            }
            AnalyticsTracker.trackEvent(context, "MultiLocationSatelliteButton", new Pair<>("ML_Status", isSatellite ? "Enabled" : "Disabled"));
        }
    }

    @Override
    public void loadPoiDetailIcon(@NonNull MultiLocationPoiDetailActivity multiLocationPoiDetailActivity, @NonNull String defaultMarkerIconUrl, @NonNull MultiLocationItem.Poi poi) {
        // Same icon choice as loadPoiIcons, but the target receives the detail activity and true
        // as its last argument.
        String url = StringUtils.isNullOrEmpty(poi.getIcon()) ? defaultMarkerIconUrl : poi.getIcon();
        ((GlideRequests) Glide.with((Activity) multiLocationPoiDetailActivity))
                .asBitmap()
                .load(url)
                .into(new PoiMarkerTarget2(multiLocationPoiDetailActivity, huaweiMap, poi, url, defaultMarkerIconUrl, true));
    }

    @Override
    public void clearMap() {
        if (huaweiMap != null) {
            // Removes every overlay from the map, but the id maps and follow-me lists keep
            // references to the removed objects.
            huaweiMap.clear();
        }
    }

    @Override
    public void setMarkerInfoWindowAdapter(@NonNull MapInfoWindowAdapter adapter) {
        if (!mapReady) {
            AppLogger.w("HMSMapView", "setMarkerInfoWindowAdapter map is not ready");
            return;
        }

        // The screen's adapter is wrapped in InfoWindowAdapter before the map gets it.
        huaweiMap.setInfoWindowAdapter(new InfoWindowAdapter(adapter));
    }

    @Override
    public void setMapActionsListener(@Nullable MapActionsListener mapActionsListener) {
        this.mapActionsListener = mapActionsListener;
    }

    @Override
    public void setMapActionButtonVisibility(boolean visible) {
        ViewUtils.setViewVisible(visible, mapControlsContainer);
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        if (huaweiMap != null) {
            // Padding persists on the map and shifts later camera fits and centres;
            // fitSavedLocations and the follow-me fits set it themselves.
            huaweiMap.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void fitSavedLocation(MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fitMode, double centerLat, double centerLong, float zoom) {
        if (huaweiMap != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(centerLat, centerLong), zoom);
            // Any other mode leaves the camera where it is.
            if (fitMode == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.ANIMATE) {
                huaweiMap.animateCamera(update);
            } else if (fitMode == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.MOVE) {
                huaweiMap.moveCamera(update);
            }
        }
    }

    @Override
    public void fitSavedLocations(MultiLocationItem multiLocationItem, MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fitMode, int left,
                                  int top, int right, double centerLat, double centerLong, boolean showPoiRange) {
        try {
            if (multiLocationItem != null && multiLocationItem.getPoiList() != null) {
                MultiLocationItem.Poi[] poiArr = multiLocationItem.getPoiList().getPoi();
                LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                // When showPoiRange is set, PoiRangeHelper.add fills this map from POI array index
                // to position, and only those indices go into the bounds; otherwise every non-null
                // POI is included.
                HashMap<Integer, LatLng> withinRangeHashMap = new HashMap<>();

                if (poiArr != null && poiArr.length > 0) {
                    for (int i = 0; i < poiArr.length; i++) {
                        MultiLocationItem.Poi poi = poiArr[i];
                        if (poi != null) {
                            if (showPoiRange) {
                                PoiRangeHelper.add(withinRangeHashMap, poi, i, centerLat, centerLong);
                            } else {
                                latLngBounds.include(new LatLng(poi.getLat(), poi.getLon()));
                            }
                        }
                    }

                    if (showPoiRange && !withinRangeHashMap.isEmpty()) {
                        for (Map.Entry<Integer, LatLng> integerLatLngEntry : withinRangeHashMap.entrySet()) {
                            int index = integerLatLngEntry.getKey();
                            LatLng latLng = new LatLng(poiArr[index].getLat(), poiArr[index].getLon());
                            latLngBounds.include(latLng);
                        }
                    }

                    // The centre joins the bounds only when both coordinates are non-zero and no
                    // range filter is used; for example, a centre of (0, 29) is skipped because
                    // its latitude is 0.
                    if (centerLat != 0 && centerLong != 0) {
                        if (!showPoiRange) {
                            latLngBounds.include(new LatLng(centerLat, centerLong));
                        }
                    }

                    LatLngBounds bounds = latLngBounds.build();
                    // The bottom padding is reset to 0 here, and the padding stays on the map
                    // after this call.
                    setMapPadding(left, top, right, 0);
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    if (fitMode == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.ANIMATE) {
                        huaweiMap.animateCamera(update);
                    } else if (fitMode == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.MOVE) {
                        huaweiMap.moveCamera(update);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.e("HMSMapView", "fitSavedLocations", e);
        }
    }

    // Updates markers by id; markers missing from the given list are removed from the map.
    @Override
    public void updateMarkers(@NonNull List<Pair<LocationItem, Integer>> markers, boolean fitMarkers) {
        if (!mapReady) {
            return;
        }

        // Reconciles by id. For example, if the previous ids are {a, b} and the list holds [b, c],
        // then b is moved and retagged, c is created and a is removed, leaving markersById as {b,
        // c}.
        HashMap<String, Marker> processedMarkers = new HashMap<>();
        LatLng location;
        LocationItem locationItem;
        BitmapDescriptor icon;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Pair<LocationItem, Integer> locationItemIntegerPair : markers) {
            locationItem = locationItemIntegerPair.getFirst();
            // A null drawable in the pair falls back to a default drawable; the bitmap is built
            // anew for each item.
            icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.getBitmap((locationItemIntegerPair.getSecond() == null) ? R.drawable.ic_group_info_edit : locationItemIntegerPair.getSecond(), context));
            location = new LatLng(locationItem.latitude, locationItem.longitude);

            Marker marker = markersById.get(locationItem.id);

            if (marker != null) {
                // Marker with same id is found in previous markers. Update and mark as processed.
                marker.setIcon(icon);
                marker.setPosition(location);
                marker.setTitle(locationItem.title);
                marker.setTag(locationItem);

                // Removing matched ids leaves only the stale markers in markersById for the
                // removal loop below.
                markersById.remove(locationItem.id);
                processedMarkers.put(locationItem.id, marker);
            } else {
                // Marker with same id not found. Create new marker on map and prepare for canonical list.
                Marker newMarker = huaweiMap.addMarker(new MarkerOptions()
                        .icon(icon)
                        .position(location)
                        .title(locationItem.title));

                // If the map returns no marker, the item is not tracked, so the next update tries
                // to create it again.
                if (newMarker != null) {
                    newMarker.setTag(locationItem);
                    processedMarkers.put(locationItem.id, newMarker);
                }
            }

            // A single point gives bounds with no size, so a second point 0.01 degrees of latitude
            // higher is added to give the fit a span.
            if (markers.size() > 1) {
                builder.include(location);
            } else {
                LatLng southWest = new LatLng(locationItem.latitude + 0.01, locationItem.longitude);
                builder.include(location).include(southWest);
            }
        }

        for (HashMap.Entry<String, Marker> markerEntry : markersById.entrySet()) {
            //Remaining markers which are not processed in previous step. Need to be removed
            Marker marker = markerEntry.getValue();
            marker.remove();
        }

        // processedMarkers holds exactly the ids in this list, and the stale ones were removed
        // above, so this becomes the new canonical set.
        markersById.putAll(processedMarkers);

        if (fitMarkers) {
            LatLngBounds bounds = builder.build();
            // The fit uses DEFAULT_PADDING. If the list is empty while fitMarkers is set, the
            // builder has no points.
            huaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, DEFAULT_PADDING));
        }
    }

    @Override
    public void addLocationMarker(MapMarkerItem marker) {
        if (!mapReady) {
            return;
        }

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(marker.position.latitude, marker.position.longitude))
                .anchorMarker(marker.anchorU, marker.anchorV)
                .icon(BitmapDescriptorFactory.fromBitmap(marker.icon))
                .zIndex(marker.zIndex);

        if (marker.title != null) {
            options.title(marker.title);
        }

        Marker hmsMarker = huaweiMap.addMarker(options);

        // As with addCircle, the replacement is drawn before the old marker under the same id is
        // removed.
        final Marker old = locationMarkers.put(marker.id, hmsMarker);
        if (old != null) {
            old.remove();
        }
    }

    @Override
    public void removeLocationMarker(String id) {
        final Marker marker = locationMarkers.remove(id);
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void loadPoiMarkers(@NonNull Context context, @Nullable MultiLocationItem multiLocationItem) {
        if (huaweiMap != null && isMapReady() && multiLocationItem != null && multiLocationItem.getPoiList() != null) {
            MultiLocationItem.Poi[] poiList = multiLocationItem.getPoiList().getPoi();
            if (poiList != null) {
                ((GlideRequests) Glide.with(this)).asBitmap().load(multiLocationItem.getDefaultIcon())
                        .into(new MapPoiLoader(this, context, poiList, multiLocationItem));
            }
        }
    }

    @Override
    public void setShowMyLocationOnMap(boolean myLocationEnabled) {
        if (huaweiMap == null) {
            AppLogger.w("HMSMapView", "setShowMyLocationOnMap: map is null");
            return;
        }
        boolean permissionGranted;

        // Only coarse location permission is checked; without it the call is a no-op and the layer
        // stays as it was.
        permissionGranted = PermissionManager.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION");

        if (!permissionGranted) {
            AppLogger.w("HMSMapView", "setShowMyLocationOnMap: location permission is not granted");
            return;
        }

        huaweiMap.setMyLocationEnabled(myLocationEnabled);
        // The blue dot can be shown, but the SDK's own location button stays hidden in favour of
        // the layout's here button.
        if (myLocationEnabled) {
            huaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    @Override
    public ImageView getHereIconOnHeader() {
        return hereIconOnHeader;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Always returns true, telling the map the click was handled, so the SDK's default
        // reaction does not run; each branch decides for itself what to show.
        switch (mapViewCallingType) {
            case LOCATION: {
                // In the location screen the pin only toggles its own bubble on and never reaches
                // the listener.
                if (userLocationMarker != null && userLocationMarker.equals(marker)) {
                    if (!userLocationMarker.isInfoWindowShown()) {
                        userLocationMarker.showInfoWindow();
                    }
                    return true;
                }

                if (mapActionsListener != null) {
                    Object tag = marker.getTag();
                    LocationItem locationItem = (tag instanceof LocationItem) ? (LocationItem) tag : null;

                    // The tag is read only when it is a LocationItem, so markers without one reach
                    // the listener with null; a true result keeps the bubble closed.
                    final boolean skipInfoWindow = mapActionsListener.onMarkerClicked(marker.getId(), locationItem);
                    if (!skipInfoWindow && !marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    }
                }
                break;
            }
            case MULTILOCATION: {
                // The multi-location screen gets the tapped position through
                // markerClickRenderSubject, with render set to false; no bubble is shown here.
                final MarkerClickEvent event = new MarkerClickEvent();
                event.position = new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                event.render = false;
                markerClickRenderSubject.onNext(event);
                break;
            }
            case FOLLOW_ME_SAVED_SESSION: {
                // The address is looked up from the marker position, then set as the title, and
                // the bubble opens on delivery. The subscription is kept in disposables, and
                // failures go to an ErrorConsumer.
                Single<String> single = Single.fromCallable(new GeocodeCallable(marker.getPosition().latitude, marker.getPosition().longitude, this.geocoder));
                this.disposables.add(
                        single.compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(
                                addressName -> {
                                    marker.setTitle(addressName);
                                    marker.showInfoWindow();
                                },
                                new ErrorConsumer(27)
                        )
                );
                break;
            }
            default:
                break;
        }

        return true;
    }

    @Override
    public PublishSubject<MarkerClickEvent> getMarkerClickRenderPublishSubject() {
        return markerClickRenderSubject;
    }

    @Override
    public void fitGeofenceCircle(double latitude, double longitude, @NonNull MultiLocationItem multiLocationItem) {
        double geofenceRadius = multiLocationItem.getGeofenceRadius();
        // A radius of 0 leaves the camera unchanged.
        if (geofenceRadius == 0) {
            return;
        }

        LatLng latLng = new LatLng(latitude, longitude);

        // Bounds spanned by the points at the geofence radius to the east, west, south and north.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(com.huawei.wisesecurity.ucs_credential.h.k(latLng, geofenceRadius, 90.0))
                .include(com.huawei.wisesecurity.ucs_credential.h.k(latLng, geofenceRadius, 270.0))
                .include(com.huawei.wisesecurity.ucs_credential.h.k(latLng, geofenceRadius, 180.0))
                .include(com.huawei.wisesecurity.ucs_credential.h.k(latLng, geofenceRadius, 0.0));

        // Padding 0 lets the geofence box touch the view edges, apart from any map padding already
        // set.
        CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
        huaweiMap.animateCamera(camera);
    }

    @Override
    public void zoomIn() {
        if (huaweiMap != null && isMapReady()) {
            huaweiMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @Override
    public void zoomOut() {
        if (huaweiMap != null && isMapReady()) {
            huaweiMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    @Override
    public void setCameraPositionWithZoom(double latitude, double longitude, float zoom) {
        if (huaweiMap == null || !isMapReady()) {
            return;
        }

        // Jumps with no animation, unlike moveCameraWithZoom, which animates.
        CameraUpdate cameraPosition = CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(zoom)
                        .build());

        huaweiMap.moveCamera(cameraPosition);
    }

    @Override
    public void moveCameraKeepZoom(double latitude, double longitude) {
        if (huaweiMap == null || !isMapReady()) {
            return;
        }

        CameraUpdate cameraPosition = CameraUpdateFactory
                .newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude))
                        .zoom(huaweiMap.getCameraPosition().zoom)
                        .build());

        huaweiMap.moveCamera(cameraPosition);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        LocationItem locationItem = null;
        try {
            // The cast sits in a try, so a tag that is not a LocationItem counts as null and the
            // click is ignored.
            locationItem = (LocationItem) marker.getTag();
        } catch (final Exception ignored) {
        }

        if (locationItem != null) {
            // The bubble is hidden only when the listener returns true for this item.
            if (mapActionsListener != null && mapActionsListener.onInfoWindowClicked(locationItem)) {
                marker.hideInfoWindow();
            }
        }
    }

    // Follow-me (FollowMeActivity)

    @Override
    public void initialize() {
        // The map was asked for when the view was made; a screen that subscribes after it came is told again.
        if (isReady()) {
            mapReadySubject.onNext(true);
        }
    }

    @Override
    public boolean isReady() {
        // Both the flag and the map object are required, so a ready callback that received a null
        // map still counts as not ready.
        return mapReady && huaweiMap != null;
    }

    @Override
    public com.sysabex.bip.location.locationutility.GoogleMapsRoadDrawer roadDrawer() {
        // Returns a new drawer from getMapsRoadDrawer, cast to the type this interface expects.
        return (GoogleMapsRoadDrawer) getMapsRoadDrawer();
    }

    @Override
    public void addPinMarker(Bitmap pin, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        // Pins are kept for counting in getOthersMarkerSize; nothing in this class removes them
        // one by one.
        followMePathMarkers.add(huaweiMap.addMarker(followMeMarkerOptions(pin, position, title)));
    }

    @Override
    public void addMarkerOverlay(Bitmap pin, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        // zIndex 1 draws the overlay above path pins added at the default z, and the newest one
        // becomes followMeLastMarker.
        followMeLastMarker = huaweiMap.addMarker(followMeMarkerOptions(pin, position, title).zIndex(1f));
        followMePathOverlay.add(followMeLastMarker);
    }

    @Override
    public void clearPathOverlay() {
        // Only the newest point keeps its overlay marker.
        for (Marker marker : followMePathOverlay) {
            if (marker != followMeLastMarker) {
                marker.remove();
            }
        }
        followMePathOverlay.clear();
        // followMeLastMarker is kept in the list, so the next clear keeps it again until a newer
        // overlay replaces it.
        if (followMeLastMarker != null) {
            followMePathOverlay.add(followMeLastMarker);
        }
    }

    @Override
    public void setMyLocationMarker(Bitmap avatar, GeoPoint position) {
        if (!isReady()) {
            return;
        }
        // Removing before adding keeps a single avatar on the map for the local user.
        removeMyLocationMarker();
        addMyLocationMarker(avatar, position);
    }

    @Override
    public void setOthersMarker(Bitmap avatar, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        LatLng latLng = new LatLng(position.latitude, position.longitude);
        // The first call creates the followed user's marker above the pins; later calls move and
        // restyle that same marker instead of adding new ones.
        if (followMeLastMarker == null) {
            followMeLastMarker = huaweiMap.addMarker(followMeMarkerOptions(avatar, position, title).zIndex(1f));
            followMePathOverlay.add(followMeLastMarker);
            return;
        }
        followMeLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(avatar));
        followMeLastMarker.setPosition(latLng);
        followMeLastMarker.setTitle(title);
    }

    private MarkerOptions followMeMarkerOptions(Bitmap icon, GeoPoint position, String title) {
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .position(new LatLng(position.latitude, position.longitude))
                .title(title);
    }

    @Override
    public int getOthersMarkerSize() {
        // Counts only path pins from addPinMarker, not overlays or the last marker.
        return followMePathMarkers.size();
    }

    @Override
    public com.google.android.gms.maps.model.LatLng getFollowMeMyLocationMarkerPosition() {
        // Converts to the Google Maps LatLng type that the follow-me interface uses; returns null
        // when there is no marker.
        return myLocationMarker == null ? null : new com.google.android.gms.maps.model.LatLng(
                myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude);
    }

    @Override
    public com.google.android.gms.maps.model.LatLng getFollowMeLastMarkerToBeOverwritttenPosition() {
        return followMeLastMarker == null ? null : new com.google.android.gms.maps.model.LatLng(
                followMeLastMarker.getPosition().latitude, followMeLastMarker.getPosition().longitude);
    }

    @Override
    public void focusMarkers(FollowMeActivity.MarkersToFocus markersToFocus) {
        // ME chooses the local avatar, and any other value chooses the followed user's latest
        // marker. When the chosen marker is missing, nothing happens and the focus flag is left
        // unchanged.
        Marker marker = markersToFocus == FollowMeActivity.MarkersToFocus.ME ? myLocationMarker : followMeLastMarker;
        if (marker != null) {
            followMeBothFocused = false;
            moveCameraKeepZoom(marker.getPosition().latitude, marker.getPosition().longitude);
        }
    }

    @Override
    public void focusOn(double latitude, double longitude, int zoom) {
        followMeBothFocused = false;
        // The int zoom widens to float; animateCameraTo treats -1 as "keep the current zoom".
        animateCameraTo(latitude, longitude, zoom, null);
    }

    @Override
    public void zoomOn(double latitude, double longitude, float zoom) {
        followMeBothFocused = false;
        animateCameraTo(latitude, longitude, zoom, null);
    }

    @Override
    public boolean isBothFocused() {
        return followMeBothFocused;
    }

    @Override
    public void fitBoth(double myLatitude, double myLongitude, double otherLatitude, double otherLongitude,
            int markerOffsetX, int topPadding, int bottomPadding, int bottomMargin) {
        List<GeoPoint> both = new ArrayList<>();
        both.add(new GeoPoint(myLatitude, myLongitude));
        both.add(new GeoPoint(otherLatitude, otherLongitude));
        // Horizontal padding is markerOffsetX on both sides, so the avatars are not cut off.
        // Bottom padding adds the two values; for example, 40 and 16 give 56.
        setMapPadding(markerOffsetX, topPadding, markerOffsetX, bottomPadding + bottomMargin);
        fitLocations(both, null, null, true);
        // fitLocations does nothing before the map is ready, so the flag is set only when a fit
        // could actually have happened.
        followMeBothFocused = isReady();
    }

    @Override
    public void fitPath(ArrayList locations, int markerOffsetX, int topPadding, int bottomPadding, int bottomMargin) {
        List<GeoPoint> path = new ArrayList<>();
        for (Object location : locations) {
            // Each element is cast, so the list must hold only OthersLocationItem objects;
            // anything else throws ClassCastException.
            OthersLocationItem item = (OthersLocationItem) location;
            path.add(new GeoPoint(item.getLat(), item.getLon()));
        }
        followMeBothFocused = false;
        setMapPadding(markerOffsetX, topPadding, markerOffsetX, bottomPadding + bottomMargin);
        // An empty path makes fitLocations log and return, leaving the camera in place, although
        // the focus flag has already been cleared.
        fitLocations(path, null, null, true);
    }
}
