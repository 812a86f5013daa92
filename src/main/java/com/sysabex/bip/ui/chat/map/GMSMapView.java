/*
 * Wraps a Google Maps MapView in a FrameLayout and serves it to the location, multi-location and
 * follow-me screens through LocationMapView, FollowMeMapView and the related host interfaces. The
 * constructor inflates the layout, adds the MapView and asks for the map asynchronously. Until
 * onMapReady stores the GoogleMap and sets isMapReady, many methods return without effect, and
 * screens learn of readiness through mapReadyObservable. Camera, marker and info-window events
 * from the map come back into this view, which turns them into Rx emissions or MapActionsListener
 * calls depending on mapViewCallingType. Markers and circles it adds are kept in id-keyed maps or
 * lists so later calls can update or remove them, and the host must forward lifecycle calls to the
 * MapView through the static createMap to destroyMap methods.
 */
package com.sysabex.bip.ui.chat.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.sysabex.bip.R;
import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.maputility.PoiMarkerTarget;
import com.sysabex.bip.location.pojo.GMSPoi;
import com.sysabex.bip.location.pojo.MultiLocationItem;
import com.sysabex.bip.location.pojo.OthersLocationItem;
import com.sysabex.bip.location.ui.core.view.CircleItem;
import com.sysabex.bip.location.ui.core.view.GoogleMapsRoadDrawer;
import com.sysabex.bip.location.ui.core.view.LocationMapView;
import com.sysabex.bip.location.ui.core.view.MapActionsListener;
import com.sysabex.bip.location.ui.core.view.MapMarkerItem;
import com.sysabex.bip.location.ui.core.view.MapViewCallingType;
import com.sysabex.bip.location.ui.core.view.MapViewOptions;
import com.sysabex.bip.location.ui.core.view.MapsRoadDrawer;
import com.sysabex.bip.location.ui.core.view.MarkerInfoWindowAdapter;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import o.FollowMeMapView;

/**
 * The view implements the map's listener interfaces itself, and onMapReady registers it for
 * marker-click, info-window-click, camera-idle and camera-move-started events.
 */
public class GMSMapView extends FrameLayout implements GoogleMap.OnCameraMoveStartedListener,
        OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, LocationMapView, MapOverlayHost,
        MapInteractionHost, FollowMeMapView {

    protected static final String TAG = "MapView";
    public static final int DEFAULT_FLAGS = 0;
    private Context context;
    /**
     * Created in the constructor. As the Maps SDK requires for a MapView, lifecycle calls must be
     * forwarded to it through the static createMap, startMap, resumeMap, pauseMap, stopMap and
     * destroyMap methods.
     */
    private MapView vMap;
    /**
     * Null until onMapReady. Methods that touch it either check it or isMapReady first, or assume
     * the map is already ready.
     */
    private GoogleMap mMap;
    private ImageView hereIconOnHeader;
    private FrameLayout herePinBottomSpace;
    private ImageView mapResize;
    /**
     * The pin used by the location screen. It is created in onMapReady at the first camera target
     * and rebuilt by setCustomLocation.
     */
    private Marker userLocationMarker = null;
    /**
     * Set in onMapReady and never reset in this class; it guards most calls into the map.
     */
    private boolean isMapReady = false;
    /**
     * Camera target recorded at each camera-idle event. The address and title are cleared at the
     * same moment because they described the earlier position.
     */
    private GeoPoint customLatLng = null;
    private String customAddress = null;
    private String customTitleForAddress = null;
    /**
     * A PublishSubject, so only subscribers present at onCameraIdle receive the new centre;
     * nothing is replayed to later subscribers.
     */
    private final PublishSubject<GeoPoint> geoCoderIntentObservable = PublishSubject.create();
    private ImageView googleMapHereButton;
    private RelativeLayout touchpanellayout;
    private Marker myLocationMarker = null;
    /**
     * Emits true from onMapReady and again from initialize. It does not replay, so code that may
     * subscribe late checks isMapReady first, as applyTheme does.
     */
    private final PublishSubject<Boolean> mapReadyObservable = PublishSubject.create();
    /**
     * Carries MULTILOCATION marker and cluster clicks out of onMarkerClick.
     */
    private final PublishSubject<MarkerClickEvent> markerClickRenderPublishSubject = PublishSubject.create();
    private final PublishSubject<Boolean> mapLoadedObservable = PublishSubject.create();
    private ViewGroup vgContainerMapControls;
    /**
     * Chooses the branch onMarkerClick takes. While it is null, marker clicks are consumed and
     * ignored.
     */
    private MapViewCallingType mapViewCallingType;
    @DrawableRes
    private int userLocationMarkerDrawable = 2131232203;
    /**
     * Markers from showPlaces, keyed by LocationItem id. showPlaces rebuilds this map on each
     * call; showPlaceInfoWindow, hidePlaceInfoWindow and setPlaceMarkersVisible read it.
     */
    private final Map<String, Marker> placeIdsWithMarkers = new HashMap<>();
    /**
     * Markers from addMarker, keyed by MapMarkerItem id. Adding an existing id replaces and
     * removes the old marker.
     */
    private final Map<String, Marker> markers = new HashMap<>();
    /**
     * Circles from addCircle, keyed by CircleItem id, with the same replace-on-same-id rule as
     * markers.
     */
    private final Map<String, Circle> circles = new HashMap<>();
    /**
     * False unless MapViewOptions enables it; applyTheme does nothing while it is false.
     */
    private boolean followsAppTheme;
    // Follow-me: the followed user's path pins, the markers over its newest points (the newest one takes the avatar)
    // and whether the camera frames both users.
    private final List<Marker> followMePathMarkers = new ArrayList<>();
    private final List<Marker> followMePathOverlay = new ArrayList<>();
    /**
     * This marker is also held in followMePathOverlay, and clearPathOverlay keeps it.
     */
    private Marker followMeLastMarker = null;
    /**
     * Set by fitBoth when the map was ready. It is cleared by user gestures and by focusMarkers,
     * focusOn, zoomOn and fitPath.
     */
    private boolean followMeBothFocused = false;

    @Nullable
    private MapActionsListener mapActionsListener;
    /**
     * Used only by the FOLLOW_ME_SAVED_SESSION branch of onMarkerClick to geocode a clicked
     * marker.
     */
    private Geocoder geocoder;
    /**
     * Holds Rx subscriptions. It is cleared on detach from the window and in destroyMap.
     */
    private CompositeDisposable compositeDisposable;

    @Nullable
    private ClusterManager<GMSPoi> mClusterManager;

    /** The form the location screens use: the screen is the lifecycle owner, default options. */
    public GMSMapView(Context context) {
        // The context must also implement LifecycleOwner, or this cast throws ClassCastException.
        this(context, (LifecycleOwner) context, null);
    }

    public GMSMapView(Context context, LifecycleOwner lifecycleOwner, @Nullable MapViewOptions mapViewOptions) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.map_view, this);
        ViewGroup vgMapContainer = findViewById(R.id.vg_map_container);
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        if (mapViewOptions != null) {
            // Lite mode is applied only when options are passed; otherwise the default
            // GoogleMapOptions are used.
            googleMapOptions.liteMode(mapViewOptions.liteMode);
            followsAppTheme = mapViewOptions.followsAppTheme;
        }
        // With null mapViewOptions the map uses default options and followsAppTheme stays false.
        vMap = new MapView(context, googleMapOptions);
        vgMapContainer.addView(vMap);
        // onMapReady is called back later with the GoogleMap; mMap stays null until then.
        vMap.getMapAsync(this);
        hereIconOnHeader = findViewById(R.id.centericon);
        herePinBottomSpace = findViewById(R.id.bottomspace);
        mapResize = findViewById(R.id.enlargeMap);
        googleMapHereButton = findViewById(R.id.mylocbutton);
        touchpanellayout = findViewById(R.id.touchpanellayout);
        vgContainerMapControls = findViewById(R.id.vg_container_map_controls);

        if (geocoder == null) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }
        compositeDisposable = new CompositeDisposable();

        lifecycleOwner.getLifecycle().addObserver(new MapLifecycleObserver(this, lifecycleOwner, 0));
    }
    /**
     * Routes a cluster click through onMarkerClick using the marker the ClusterRenderer drew for
     * that cluster. Clusters thereby follow the same MULTILOCATION path as plain markers.
     * setupClusters must have run first.
     */
    public static void onClusterClick (GMSMapView view, Cluster cluster) {
        view.onMarkerClick(((ClusterRenderer) view.mClusterManager.getRenderer()).getMarker (cluster));
    }

    /**
     * Called from the deferred branch of applyTheme; mMap must already be set.
     */
    public static void applyMapStyle(GMSMapView view, MapStyleOptions mapStyleOptions) {
        view.mMap.setMapStyle(mapStyleOptions);
    }

    /**
     * Same routing as onClusterClick, but for a single POI's rendered marker.
     */
    public static void onPoiClick (GMSMapView view, GMSPoi poi) {
        view.onMarkerClick(((ClusterRenderer) view.mClusterManager.getRenderer()).getMarker(poi));
    }


    /**
     * Overwrites the reference without removing the previous pin, so callers remove it first, as
     * setCustomLocation does. The title is read from customAddress at the moment of the call.
     */
    private void setUserLocationMarker(final LatLng latLng) {
        userLocationMarker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(ViewUtils.bitmapFromResource(userLocationMarkerDrawable, context)))
                .position(latLng).title(getCustomAddress()));
    }

    public String getCustomAddress() {
        return customAddress;
    }

    public void setCustomAddress(String customAddress) {
        this.customAddress = customAddress;
    }

    public GeoPoint getCustomLatLng() {
        return customLatLng;
    }

    public String getCustomTitleForAddress() {
        return customTitleForAddress;
    }

    public void setCustomTitleForAddress(String customTitleForAddress) {
        this.customTitleForAddress = customTitleForAddress;
    }

    public Observable getGeoCoderIntentObservable() {
        return getGeoCoderIntentSubject();
    }

    /**
     * RxBinding emits once per click on the here button.
     */
    public Observable<?> getGoogleMapHereButtonObservable() {
        return com.jakewharton.rxbinding3.view.RxView.clicks(googleMapHereButton);
    }

    public FrameLayout getHerePinBottomSpace() {
        return herePinBottomSpace;
    }

    @Override
    public ImageView getHereIconOnHeader() {
        return hereIconOnHeader;
    }

    public ImageView getMapResize() {
        return mapResize;
    }

    /**
     * Publishes on mapLoadedObservable. Only subscribers already present receive it.
     */
    public static void notifyMapLoaded(GMSMapView view) {
        view.mapLoadedObservable.onNext(true);
    }

    public PublishSubject<GeoPoint> getGeoCoderIntentSubject() {
        return geoCoderIntentObservable;
    }

    @Override
    public Observable<Boolean> getMapReadyObservable() {
        return mapReadyObservable;
    }

    @Override
    public PublishSubject<MarkerClickEvent> getMarkerClickRenderPublishSubject() {
        return markerClickRenderPublishSubject;
    }

    @Override
    public PublishSubject<Boolean> getMapLoadedObservable() {
        return mapLoadedObservable;

    }

    public static void createMap(GMSMapView view) {
        // Passes a null saved state, so no earlier map state is restored.
        view.vMap.onCreate(null);
    }

    public static void startMap(GMSMapView view) {
        view.vMap.onStart();
    }

    public static void resumeMap(GMSMapView view) {
        view.vMap.onResume();
    }

    public static void pauseMap(GMSMapView view) {
        view.vMap.onPause();
    }

    public static void stopMap(GMSMapView view) {
        view.vMap.onStop();
    }

    public static void destroyMap(GMSMapView view) {
        view.vMap.onDestroy();
        // clear disposes current subscriptions but, unlike dispose, lets the composite accept new
        // ones afterwards.
        view.compositeDisposable.clear();
    }

    @Override
    public boolean isMapSupported() {
        return true;
    }

    @Override
    public void moveToPosition(double lat, double lng, float zoom) {
        // Ignored before the map is ready. moveCamera jumps to the target without animation.
        if (mMap != null && isMapReady) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).build());
            mMap.moveCamera(update);
        }
    }

    @Override
    public void moveToPositionKeepZoom(double lat, double lng) {
        if (mMap != null && isMapReady) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(mMap.getCameraPosition().zoom).build());
            mMap.moveCamera(update);
        }
    }

    @Override
    public void showPlaceInfoWindow(String placeId) {
        Marker marker = placeIdsWithMarkers.get(placeId);
        // Unknown place ids are ignored, including every id before the first showPlaces call.
        if (marker == null) {
            return;
        }
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void fitGeofence(double lat, double lng, MultiLocationItem multiLocationItem) {
        double geofenceRadius = multiLocationItem.getGeofenceRadius();
        // A zero radius leaves the camera where it is.
        if (geofenceRadius == 0) {
            return;
        }

        LatLng location = new LatLng(lat, lng);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Points the radius in metres east, west, south and north of the centre bound the whole
        // circle. With radius 500 the box is about 1 km across in each direction and is framed
        // with padding 0.
        builder.include(SphericalUtil.computeOffset(location, geofenceRadius, 90));
        builder.include(SphericalUtil.computeOffset(location, geofenceRadius, 270));
        builder.include(SphericalUtil.computeOffset(location, geofenceRadius, 180));
        builder.include(SphericalUtil.computeOffset(location, geofenceRadius, 0));
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
        // Uses mMap directly, so the map must be ready.
        mMap.animateCamera(update);
    }

    @Override
    public void applyTheme(Theme theme) {
        // Screens that did not opt in keep whatever style the map has.
        if (!followsAppTheme) {
            return;
        }

        Integer styleRawRes = null;
        // Without the themeGoogleMapRaw attribute the style stays null, and setMapStyle(null)
        // returns the map to its default look.
        if (theme.attributes.indexOfKey(R.attr.themeGoogleMapRaw) >= 0) {
            styleRawRes = theme.attributes.get(R.attr.themeGoogleMapRaw);
        }

        final MapStyleOptions mapStyleOptions = styleRawRes == null ? null : MapStyleOptions.loadRawResourceStyle(context, styleRawRes);
        if (isMapReady) {
            mMap.setMapStyle(mapStyleOptions);
        } else {
            // Before the map is ready the style waits for the first ready event. The subscription
            // is kept so that detach or destroy can cancel it.
            Disposable disposable = getMapReadyObservable().firstElement().subscribe(isMapReady -> applyMapStyle(this, mapStyleOptions));
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void setSatelliteMode(Context context, boolean isChecked) {
        // Ignored before the map is ready, and in that case no analytics event is sent either.
        if (mMap != null && isMapReady) {
            boolean isNormalMode = !isChecked;

            if (isNormalMode) {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mMap.setMaxZoomPreference(16.5f);
            } else {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mMap.setMaxZoomPreference(mMap.getMaxZoomLevel());
            }

            AnalyticsTracker.trackEvent(context, "MultiLocationSatelliteButton", new Pair("ML_Status", isNormalMode ? "Enabled" : "Disabled"));
        }
    }

    @Override
    public void hideTouchPanel() {
        ViewUtils.setVisible(false, touchpanellayout);
    }

    @Override
    public void hidePlaceInfoWindow(String placeId) {
        Marker marker = placeIdsWithMarkers.get(placeId);
        if (marker == null) {
            return;
        }

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void addCircle(CircleItem circleItem) {
        // Circles requested before the map is ready are dropped, not queued.
        if (!isMapReady) {
            return;
        }

        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(circleItem.center.latitude, circleItem.center.longitude))
                .radius(circleItem.radius)
                .fillColor(circleItem.fillColor)
                .zIndex(circleItem.zIndex);

        // The outline is drawn only when both colour and width are given; otherwise width 0 hides
        // it.
        if (circleItem.strokeColor != null && circleItem.strokeWidth != null) {
            circleOptions.strokeColor(circleItem.strokeColor);
            circleOptions.strokeWidth(circleItem.strokeWidth);
        } else {
            circleOptions.strokeWidth(0);
        }

        Circle circle = mMap.addCircle(circleOptions);
        // put returns the circle already stored under this id, which is then taken off the map
        // after the new one is added.
        Circle circleOld = circles.put(circleItem.id, circle);
        if (circleOld != null) {
            circleOld.remove();
        }
    }

    @Override
    public boolean isMapReady() {
        return isMapReady;
    }

    @Override
    public void removeCircle(String circleId) {
        // Removing an unknown id does nothing.
        Circle circle = circles.remove(circleId);
        if (circle != null) {
            circle.remove();
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // mMap is null before onMapReady, so padding set earlier is dropped.
        if (mMap != null) {
            mMap.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public GeoPoint getCameraPosition() {
        if (mMap != null) {
            LatLng center = mMap.getCameraPosition().target;
            return new GeoPoint(center.latitude, center.longitude);
        }
        // Before the map exists the result is (0, 0).
        return new GeoPoint(0, 0);
    }

    @Override
    public MapsRoadDrawer getMapsRoadDrawer() {
        // Each call returns a new drawer wrapping the current mMap, which is null before
        // onMapReady.
        return new GoogleMapsRoadDrawer(mMap);
    }

    public GeoPoint getVisibleRegionCenter() {
        if (mMap != null) {
            // This is the centre of the visible region's bounds, which can differ from the camera
            // target once map padding is set.
            LatLng center = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
            return new GeoPoint(center.latitude, center.longitude);
        }
        return new GeoPoint(0, 0);
    }

    @Override
    public void loadPoiIcon(MultiLocationPoiDetailActivity multiLocationPoiDetailActivity, String defaultIconUrl, MultiLocationItem.Poi poi) {
        // An empty or null POI icon falls back to defaultIconUrl.
        String url = StringUtils.isNullOrEmpty(poi.getIcon()) ? defaultIconUrl : poi.getIcon();
        GlideRequests asGlide = (GlideRequests) Glide.with((Activity) multiLocationPoiDetailActivity);
        // Glide decodes the image as a Bitmap and hands it to PoiMarkerTarget, which receives the
        // map, the POI and both URLs.
        asGlide.asBitmap().load(url).into(new PoiMarkerTarget(multiLocationPoiDetailActivity, mMap, poi, url, defaultIconUrl));
    }

    @Override
    public void setMyLocationMarker(Bitmap bitmap, GeoPoint geoPoint) {
        // An anchor of (0.5, 0.84) puts the point 84% down the bitmap, centred horizontally, on
        // the geographic position.
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 0.84f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(new LatLng(geoPoint.latitude, geoPoint.longitude))
                .title("");
        // Overwrites myLocationMarker, so removeMyLocationMarker removes only the marker stored
        // last. mMap must be set.
        myLocationMarker = mMap.addMarker(markerOptions);
    }

    @Override
    public void addMarker(MapMarkerItem mapMarkerItem) {
        // Markers requested before the map is ready are dropped.
        if (!isMapReady) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(mapMarkerItem.position.latitude, mapMarkerItem.position.longitude))
                .anchor(mapMarkerItem.anchorU, mapMarkerItem.anchorV)
                .icon(BitmapDescriptorFactory.fromBitmap(mapMarkerItem.icon))
                .zIndex(mapMarkerItem.zIndex);

        // Without a title the marker gets none, and no info window opens for it.
        if(mapMarkerItem.title != null) {
            markerOptions.title(mapMarkerItem.title);
        }

        Marker marker = mMap.addMarker(markerOptions);
        // An existing marker under the same id is replaced and taken off the map.
        Marker oldMarker = markers.put(mapMarkerItem.id, marker);
        if (oldMarker != null) {
            oldMarker.remove();
        }
    }

    @Override
    public void removeMarker(String markerId) {
        Marker marker = markers.remove(markerId);
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void showPlaces(List<Pair<LocationItem, Integer>> locations, boolean animateCamera) {
        // Places passed before the map is ready are dropped.
        if (!isMapReady) {
            return;
        }

        // Reconciles the on-map markers with the list: reused markers move into updatedMarkers,
        // and what remains in the old map is stale.
        Map<String, Marker> updatedMarkers = new HashMap<>();
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        for (Pair<LocationItem, Integer> placeWithRes : locations) {
            LocationItem location = placeWithRes.getFirst();
            // A null resource in the pair falls back to a fixed default drawable.
            BitmapDescriptor ic = BitmapDescriptorFactory.fromBitmap(ViewUtils.bitmapFromResource(
                    placeWithRes.getSecond() == null ? 2131232155 : placeWithRes.getSecond(), context));
            LatLng latLng = new LatLng(location.latitude, location.longitude);

            // A marker already on the map for this id is updated in place and taken out of
            // placeIdsWithMarkers, so the cleanup loop below skips it.
            Marker marker = placeIdsWithMarkers.get(location.id);
            if (marker != null) {
                marker.setIcon(ic);
                marker.setPosition(latLng);
                marker.setTitle(location.title);
                marker.setTag(location);
                placeIdsWithMarkers.remove(location.id);
                updatedMarkers.put(location.id, marker);
            } else {
                // A new marker gets the LocationItem as tag, which onInfoWindowClick and
                // onMarkerClick read back.
                marker = mMap.addMarker(new MarkerOptions().icon(ic).position(latLng).title(location.title));
                if (marker != null) {
                    marker.setTag(location);
                    updatedMarkers.put(location.id, marker);
                }
            }
            if (locations.size() > 1) {
                latLngBuilder.include(latLng);
            } else {
                // A lone point gets a companion 0.01 degrees of latitude north, so the bounds have
                // size. For a place at (41.0, 29.0) the bounds span latitude 41.0 to 41.01 at
                // longitude 29.0.
                LatLng correspondingLocation = new LatLng(location.latitude + 0.01, location.longitude);
                latLngBuilder.include(latLng);
                latLngBuilder.include(correspondingLocation);
            }
        }

        // Whatever is still here belongs to ids absent from this call and is removed from the map.
        for (Map.Entry<String, Marker> placeWithMarker : placeIdsWithMarkers.entrySet()) {
            placeWithMarker.getValue().remove();
        }
        placeIdsWithMarkers.clear();
        placeIdsWithMarkers.putAll(updatedMarkers);

        if (animateCamera) {
            // An empty list leaves the builder empty and build() throws IllegalStateException, so
            // animating needs at least one location.
            LatLngBounds latLngBounds = latLngBuilder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, LocationMapView.BOUNDS_PADDING));
        }
    }

    @Override
    public void zoomIn() {
        if (mMap != null && isMapReady) {
            // zoomIn and zoomOut change the zoom by one level, with animation.
            mMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @Override
    public void zoomOut() {
        if (mMap != null && isMapReady) {
            mMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    @Override
    public void clearMap() {
        if (mMap != null) {
            // Cluster items are cleared and reclustered before mMap.clear removes every marker,
            // circle and shape on the map.
            if (mClusterManager != null){
                mClusterManager.clearItems();
                mClusterManager.cluster();
            }

            try {
                // Exceptions from clear are logged and swallowed.
                mMap.clear();
            } catch (Exception e) {
                AppLogger.error(TAG, "clearMap", e);
            }
        }
    }

    @Override
    public void setupClusters(
            final Context context,
            final MultiLocationItem multiLocationItem
    ) {
        // Needs a ready map, since mMap goes into the cluster manager and its renderer.
        mClusterManager = new ClusterManager<>(context, mMap);
        ClusterRenderer clusterRenderer = new ClusterRenderer(context, mMap, mClusterManager, multiLocationItem);
        mClusterManager.setRenderer(clusterRenderer);
        // From here on, camera-idle and info-window events go to the cluster manager, so this
        // view's onCameraIdle and onInfoWindowClick no longer receive them.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);

        List<GMSPoi> items = new ArrayList<>();
        for (MultiLocationItem.Poi poi : multiLocationItem.getPoiList().getPoi()) {
            // Each POI becomes a GMSPoi carrying its id, name, description, coordinates, address,
            // icon, thumbnail and detail.
            GMSPoi gmsPoi = new GMSPoi(poi.getId(), poi.getName(), poi.getDesc(),
                    poi.getLat(), poi.getLon(), poi.getAddress(), poi.getIcon(), poi.getThumbnail(), poi.getDetail());
            items.add(gmsPoi);
        }

        mClusterManager.addItems(items);

        // Separate MapEventListener instances receive item clicks and cluster clicks.
        mClusterManager.setOnClusterItemClickListener(new MapEventListener(this));
        mClusterManager.setOnClusterClickListener(new MapEventListener(this));
        // cluster() renders the items just added.
        mClusterManager.cluster();
    }


    @Override
    public void setCustomLocation(String customLocation, boolean manuallyEntered) {
        // Address and title are cleared first, so a null or empty customLocation leaves both null.
        setCustomAddress(null);
        setCustomTitleForAddress(null);
        if (userLocationMarker != null) {
            userLocationMarker.hideInfoWindow();
        }
        if (!StringUtils.isNullOrEmpty(customLocation)) {
            setCustomAddress(customLocation);
            setCustomTitleForAddress("");
            if (userLocationMarker != null && isMapReady) {
                // Runs only when the pin exists and the map is ready. The LocationItem with id
                // custom carries the address as the pin's tag.
                LatLng latLng = new LatLng(getCameraPosition().latitude, getCameraPosition().longitude);
                LocationItem locationItem = new LocationItem("custom",
                        getCustomTitleForAddress(), getCustomAddress(), latLng.latitude, latLng.longitude, "");
                // The old pin is removed before a new one is built. The order matters because
                // setUserLocationMarker reads the fresh customAddress as the title and overwrites
                // the reference.
                userLocationMarker.remove();
                setUserLocationMarker(latLng);
                userLocationMarker.setTag(locationItem);
                // The info window opens only for a manually entered location.
                if (manuallyEntered) {
                    userLocationMarker.showInfoWindow();
                }
            }
        }
    }

    @Override
    public void setMapType(@NonNull LocationMapView.MapType mapType) {
        // Ignored before the map is ready.
        if (!isMapReady) {
            return;
        }

        switch (mapType) {
            case NORMAL:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case SATELLITE:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case HYBRID:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            default:
                throw new IllegalArgumentException("Unsupported map type: " + mapType);
        }
    }

    @NonNull
    @Override
    public LocationMapView.MapType getMapType() {
        // Before the map is ready this reports NORMAL.
        if (!isMapReady) {
            return LocationMapView.MapType.NORMAL;
        }

        switch (mMap.getMapType()) {
            case GoogleMap.MAP_TYPE_NORMAL:
                return LocationMapView.MapType.NORMAL;
            case GoogleMap.MAP_TYPE_SATELLITE:
                return LocationMapView.MapType.SATELLITE;
            case GoogleMap.MAP_TYPE_HYBRID:
                return LocationMapView.MapType.HYBRID;
            // Map types other than normal, satellite and hybrid, such as terrain, throw here.
            default:
                throw new IllegalArgumentException("Unsupported map type: " + mMap.getMapType());
        }
    }

    @Override
    public void fitLocations(final List<GeoPoint> locations, @Nullable Integer horizontalPadding, @Nullable Integer verticalPadding, boolean animate) {
        // Both early returns only log a warning and leave the camera unchanged.
        if (!isMapReady) {
            AppLogger.warn(TAG, "fitLocations: map is not ready");
            return;
        }

        if (locations.isEmpty()) {
            AppLogger.warn(TAG, "fitLocations: locations list is empty");
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (GeoPoint location : locations) {
            builder.include(new LatLng(location.latitude, location.longitude));
        }

        LatLngBounds bounds = builder.build();

        CameraUpdate cameraUpdate;
        // The four-argument newLatLngBounds is used only when both values are non-null; otherwise
        // the bounds get zero padding.
        if (horizontalPadding != null && verticalPadding != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, horizontalPadding, verticalPadding, 0);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        }

        if (animate) {
            mMap.animateCamera(cameraUpdate);
        } else {
            mMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void moveToLocation(MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fit, double lat, double lng, float zoom) {
        if (mMap != null) {
            CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
            // A fit mode other than ANIMATE or MOVE builds the update and leaves the camera
            // unchanged.
            if (fit == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.ANIMATE) {
                mMap.animateCamera(update);
            } else if (fit == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.MOVE) {
                mMap.moveCamera(update);
            }
        }
    }

    @Override
    public void fitSavedLocations(MultiLocationItem multiLocationItem, MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE fit,
                                  int paddingStartEnd, int sheetOpeningHeightForFitSavedLoc, int animDuration,
                                  double distance, double mapZoomLevel, boolean isFullRange) {
        // Any exception, including IllegalStateException from building empty bounds, is logged and
        // the camera stays put.
        try {
            if (multiLocationItem != null && multiLocationItem.getPoiList() != null) {
                MultiLocationItem.Poi[] poiList = multiLocationItem.getPoiList().getPoi();
                HashMap<Integer, Double> distances = new HashMap<>();
                if (poiList != null && poiList.length > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < poiList.length; i++) {
                        MultiLocationItem.Poi poi = poiList[i];
                        if (poi != null) {
                            // With isFullRange, PoiRangeHelper decides which POI indices enter
                            // distances, and only those are framed; otherwise every non-null POI
                            // is included.
                            if (isFullRange) {
                                PoiRangeHelper.addPoiInRange(distances, poi, i, distance, mapZoomLevel);
                            } else {
                                builder.include(new LatLng(poi.getLat(), poi.getLon()));
                            }
                        }
                    }
                    // If full range selected no POI, the builder stays empty and build() throws
                    // into the catch below.
                    if (isFullRange && !distances.isEmpty()) {
                        for (Map.Entry<Integer, Double> entry : distances.entrySet()) {
                            int integerKey = entry.getKey();
                            builder.include(new LatLng(poiList[integerKey].getLat(), poiList[integerKey].getLon()));
                        }
                    }
                    if (distance != 0d && mapZoomLevel != 0d && !isFullRange) {
                        builder.include(new LatLng(distance, mapZoomLevel));
                    }
                    LatLngBounds bounds = builder.build();
                    setMapPadding(paddingStartEnd, sheetOpeningHeightForFitSavedLoc, animDuration, 0);

                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    if (fit == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.ANIMATE) {
                        mMap.animateCamera(update);
                    } else if (fit == MultiLocationActivity.FIT_SAVED_LOCATIONS_MODE.MOVE) {
                        mMap.moveCamera(update);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "fitSavedLocations", e);
        }
    }

    @Override
    public void animateCameraTo(double lat, double lng, float zoom) {
        // A null duration lets the map use its default animation length.
        animateToPosition(lat, lng, zoom, null);
    }

    @Override
    public void animateToDefaultZoom(double lat, double lng, @Nullable Integer duration) {
        // Zooms to the fixed level 15.
        animateToPosition(lat, lng, 15f, duration);
    }

    public void animateToPosition(double lat, double lng, float zoom, @Nullable Integer duration) {
        if (isMapReady) {
            CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
            // A zoom of -1 keeps the current zoom, so animateToPosition(lat, lng, -1f, null) only
            // pans.
            if (zoom == -1.0f) {
                cameraPositionBuilder.zoom(mMap.getCameraPosition().zoom);
            } else {
                cameraPositionBuilder.zoom(zoom);
            }
            cameraPositionBuilder.target(new LatLng(lat, lng));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build());
            if (duration != null) {
                // No callback is passed, so completion and cancellation go unreported.
                mMap.animateCamera(cameraUpdate, duration, null);
            } else {
                mMap.animateCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void removeMyLocationMarker() {
        // Clears the reference too, so a second call does nothing.
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
    }

    @Override
    public void onCameraIdle() {
        if (mMap != null) {
            // Whatever was last centred becomes the custom location. For example, a camera resting
            // on (41.0, 29.0) emits GeoPoint(41.0, 29.0) on geoCoderIntentObservable.
            customLatLng = new GeoPoint(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);
            customAddress = null;
            customTitleForAddress = null;
            geoCoderIntentObservable.onNext(customLatLng);

            MapActionsListener mapActionsListener = this.mapActionsListener;
            if (mapActionsListener != null) {
                mapActionsListener.onCameraIdle(customLatLng);
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only a user gesture drops the follow-me both-users framing; API and developer moves
        // leave the flag set.
        if (REASON_GESTURE == reason) {
            followMeBothFocused = false;
        }
        if (this.userLocationMarker != null) {
            this.userLocationMarker.hideInfoWindow();
        }

        MapActionsListener mapActionsListener = this.mapActionsListener;
        if (mapActionsListener != null) {
            LocationMapView.CameraMoveReason cause;
            if (REASON_GESTURE == reason) {
                cause = LocationMapView.CameraMoveReason.GESTURE;
            } else if (REASON_API_ANIMATION == reason) {
                cause = LocationMapView.CameraMoveReason.API_ANIMATION;
            } else {
                // Any reason other than gesture or API animation is reported as
                // DEVELOPER_ANIMATION.
                cause = LocationMapView.CameraMoveReason.DEVELOPER_ANIMATION;
            }

            mapActionsListener.onCameraMoveStarted(cause);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear rather than dispose, so subscriptions added after the view is attached again still
        // run.
        compositeDisposable.clear();
    }

    @Override
    public void setMapViewCallingType(MapViewCallingType mapViewCallingType) {
        this.mapViewCallingType = mapViewCallingType;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        LocationItem locationItem = null;
        try {
            // A tag that is not a LocationItem throws ClassCastException, which is swallowed and
            // leaves locationItem null; a null tag casts to null.
            locationItem = (LocationItem) marker.getTag();
        } catch (Exception e) {
            // ignore
        }

        if (locationItem != null) {
            MapActionsListener mapActionsListener = this.mapActionsListener;
            // The window closes only when the listener returns true.
            if (mapActionsListener != null && mapActionsListener.onInfoWindowClicked(locationItem)) {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        AppLogger.info(TAG, "map ready");
        // The flag is set before mMap, but both are assigned in this one callback, before any
        // listener it registers can fire.
        this.isMapReady = true;
        this.mMap = googleMap;
        // These registrations send map events to this view; setupClusters later replaces the
        // camera-idle and info-window ones.
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(this);

        // Turns off the map's built-in my-location button, toolbar and compass.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        // The first user pin sits at the starting camera target, with no title.
        this.userLocationMarker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(ViewUtils.bitmapFromResource(userLocationMarkerDrawable, context)))
                .position(mMap.getCameraPosition().target));
        // Now that mMap exists, the current app theme is applied; applyTheme still returns early
        // unless followsAppTheme is set.
        applyTheme(ThemeManager.INSTANCE.getCurrentTheme());
        mMap.setOnMapLoadedCallback(new MapEventListener(this));
        // Emitted last, once the listeners, pin and style are in place.
        mapReadyObservable.onNext(true);
    }

    @Override
    public void setShowMyLocationOnMap(boolean visible) {
        if (this.mMap == null) {
            AppLogger.warn(TAG, "setShowMyLocationOnMap: map is null");
            return;
        }

        // Only coarse location is checked; without a location permission setMyLocationEnabled
        // throws SecurityException.
        if (!PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AppLogger.warn(TAG, "setShowMyLocationOnMap: location permission is not granted");
            return;
        }

        this.mMap.setMyLocationEnabled(visible);
    }

    @Override
    public void setUserLocationMarkerDrawable(@DrawableRes int drawable) {
        this.userLocationMarkerDrawable = drawable;
    }

    @Override
    public void setMapActionsListener(@Nullable MapActionsListener mapActionsListener) {
        this.mapActionsListener = mapActionsListener;
    }

    @Override
    public void setMapActionButtonVisibility(boolean visible) {
        ViewUtils.setVisible(visible, vgContainerMapControls);
    }

    @Override
    public void setUserGesturesEnabled(boolean enabled) {
        // Ignored before the map is ready.
        if (!isMapReady) {
            return;
        }

        this.mMap.getUiSettings().setAllGesturesEnabled(enabled);
        // The MapView's clickability follows the same flag as the map gestures.
        this.vMap.setClickable(enabled);
    }

    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void setMarkerInfoWindowAdapter(MarkerInfoWindowAdapter mapInfoWindowAdapter) {
        // An adapter given before the map is ready is not stored, so it must be set again
        // afterwards.
        if (!isMapReady) {
            AppLogger.warn(TAG, "setMarkerInfoWindowAdapter map is not ready");
            return;
        }

        this.mMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this, mapInfoWindowAdapter));
    }

    @Override
    public void setPlaceMarkersVisible(boolean visible) {
        // Only markers from showPlaces are affected.
        for (Map.Entry<String, Marker> entry : placeIdsWithMarkers.entrySet()) {
            entry.getValue().setVisible(visible);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default behaviour for the my-location button, which
        // onMapReady has hidden.
        return false;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning true consumes the click, so the map neither centres on the marker nor opens
        // its info window itself. With no calling type set, clicks do nothing.
        if (mapViewCallingType == null) {
            return true;
        }

        switch (mapViewCallingType) {
            case LOCATION:
                // A click counts as on the user pin only when the positions match exactly; any
                // other marker goes to the listener.
                if (this.userLocationMarker != null && this.userLocationMarker.getPosition().latitude == marker.getPosition().latitude && this.userLocationMarker.getPosition().longitude == marker.getPosition().longitude) {
                    if (!this.userLocationMarker.isInfoWindowShown()) {
                        this.userLocationMarker.showInfoWindow();
                    }
                } else {
                    MapActionsListener mapActionsListener = this.mapActionsListener;
                    if (mapActionsListener != null) {
                        Object tag = marker.getTag();
                        LocationItem locationItem = tag instanceof LocationItem ? (LocationItem) tag : null;
                        // The marker's own info window opens only when the listener returns false.
                        if (!mapActionsListener.onMarkerClicked(marker.getId(), locationItem) && !marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        }
                    }
                }
                break;
            case MULTILOCATION:
                MarkerClickEvent markerClickEvent = new MarkerClickEvent();
                markerClickEvent.position = new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                // Without a cluster manager, pois stays unset and clustered keeps its default.
                if (mClusterManager != null) {
                    // getCluster returns the cluster this marker stands for, or null for a
                    // single-POI marker.
                    Cluster<GMSPoi> result = ((ClusterRenderer) mClusterManager.getRenderer()).getCluster(marker);
                    if (result != null) {
                        // cluster
                        markerClickEvent.pois = new MultiLocationItem.Poi[result.getSize()];
                        // Items are copied in the order the cluster's collection yields them.
                        Object[] objects = result.getItems().toArray();
                        for (int i = 0; i < markerClickEvent.pois.length; i++) {
                            markerClickEvent.pois[i] = (MultiLocationItem.Poi) objects[i];
                        }
                        markerClickEvent.clustered = true;
                    } else {
                        // not cluster
                        markerClickEvent.clustered = false;
                    }
                }

                markerClickRenderPublishSubject.onNext(markerClickEvent);
                break;
            case FOLLOW_ME_SAVED_SESSION:
                Single single = Single.fromCallable(new GeocodeCallable(marker.getPosition().latitude,
                        marker.getPosition().longitude, geocoder));
                // The result opens the marker's info window on success, but the address itself is
                // not used here. The subscription is tracked so that detach or destroy cancels a
                // pending geocode.
                compositeDisposable.add(single
                        .compose(freemarker.log.SchedulerTransformers.ioToMain())
                        .subscribe(
                                address -> marker.showInfoWindow(),
                                new ErrorConsumer(26)));
                break;
        }

        // Every branch, including an unmatched calling type, consumes the click.
        return true;
    }

    // Follow-me (FollowMeActivity)

    @Override
    public void initialize() {
        // The map was asked for when the view was made; a screen that subscribes after it came is told again.
        if (isReady()) {
            mapReadyObservable.onNext(true);
        }
    }

    @Override
    public boolean isReady() {
        // The same as isMapReady, except it also checks that mMap is set.
        return isMapReady && mMap != null;
    }

    @Override
    public com.sysabex.bip.location.locationutility.GoogleMapsRoadDrawer roadDrawer() {
        return (GoogleMapsRoadDrawer) getMapsRoadDrawer();
    }

    @Override
    public void addPinMarker(Bitmap pin, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        // Path pins accumulate in call order, and getOthersMarkerSize counts them.
        followMePathMarkers.add(mMap.addMarker(followMeMarkerOptions(pin, position, title)));
    }

    @Override
    public void addMarkerOverlay(Bitmap pin, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        // zIndex 1 draws overlay markers above path pins, which keep the default 0. Each new
        // overlay becomes followMeLastMarker.
        followMeLastMarker = mMap.addMarker(followMeMarkerOptions(pin, position, title).zIndex(1f));
        followMePathOverlay.add(followMeLastMarker);
    }

    @Override
    public void clearPathOverlay() {
        // Only the newest point keeps its overlay marker.
        for (Marker marker : followMePathOverlay) {
            // Compares by reference, so only the exact marker stored as followMeLastMarker
            // survives.
            if (marker != followMeLastMarker) {
                marker.remove();
            }
        }
        followMePathOverlay.clear();
        // Afterwards the list holds only followMeLastMarker, or nothing if there is none.
        if (followMeLastMarker != null) {
            followMePathOverlay.add(followMeLastMarker);
        }
    }

    @Override
    public void setOthersMarker(Bitmap avatar, GeoPoint position, String title) {
        if (!isReady()) {
            return;
        }
        // The first call creates the newest-point marker; later calls update it in place with the
        // new avatar, position and title.
        if (followMeLastMarker == null) {
            followMeLastMarker = mMap.addMarker(followMeMarkerOptions(avatar, position, title).zIndex(1f));
            followMePathOverlay.add(followMeLastMarker);
            return;
        }
        followMeLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(avatar));
        followMeLastMarker.setPosition(new LatLng(position.latitude, position.longitude));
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
        // Counts only path pins, not overlay markers.
        return followMePathMarkers.size();
    }

    @Override
    public LatLng getFollowMeMyLocationMarkerPosition() {
        // Null until setMyLocationMarker has run.
        return myLocationMarker == null ? null : myLocationMarker.getPosition();
    }

    @Override
    public LatLng getFollowMeLastMarkerToBeOverwritttenPosition() {
        return followMeLastMarker == null ? null : followMeLastMarker.getPosition();
    }

    @Override
    public void focusMarkers(FollowMeActivity.MarkersToFocus markersToFocus) {
        // Any value other than ME focuses the followed user's newest marker. Nothing happens, and
        // the flag is kept, if that marker is missing.
        Marker marker = markersToFocus == FollowMeActivity.MarkersToFocus.ME ? myLocationMarker : followMeLastMarker;
        if (marker != null) {
            followMeBothFocused = false;
            moveToPositionKeepZoom(marker.getPosition().latitude, marker.getPosition().longitude);
        }
    }

    @Override
    public void focusOn(double latitude, double longitude, int zoom) {
        followMeBothFocused = false;
        // The int zoom is widened to float, and this is ignored before the map is ready.
        animateToPosition(latitude, longitude, zoom, null);
    }

    @Override
    public void zoomOn(double latitude, double longitude, float zoom) {
        followMeBothFocused = false;
        animateToPosition(latitude, longitude, zoom, null);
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
        // Side padding keeps both markers clear of the edges. For example, offset 40, top 100,
        // bottom 200 and margin 16 give padding (40, 100, 40, 216).
        setMapPadding(markerOffsetX, topPadding, markerOffsetX, bottomPadding + bottomMargin);
        fitLocations(both, null, null, true);
        // fitLocations returns early when the map is not ready, so the flag becomes true only if
        // the fit ran.
        followMeBothFocused = isReady();
    }

    @Override
    public void fitPath(ArrayList locations, int markerOffsetX, int topPadding, int bottomPadding, int bottomMargin) {
        List<GeoPoint> path = new ArrayList<>();
        for (Object location : locations) {
            // Each element must be an OthersLocationItem; any other type throws
            // ClassCastException.
            OthersLocationItem item = (OthersLocationItem) location;
            path.add(new GeoPoint(item.getLat(), item.getLon()));
        }
        followMeBothFocused = false;
        setMapPadding(markerOffsetX, topPadding, markerOffsetX, bottomPadding + bottomMargin);
        // With an empty path, the padding still changes, but fitLocations only logs a warning.
        fitLocations(path, null, null, true);
    }
}
