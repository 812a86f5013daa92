package o;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.ui.core.view.MapActionsListener;
import com.sysabex.bip.location.ui.core.view.MapViewCallingType;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.ui.chat.map.MapLifecycleObserver;
import com.sysabex.biputil.permission.PermissionManager;

import io.reactivex.Observable;

/** The map view as the location-sharing screen drives it (LocationActivity); both map views are one. */
public interface LocationMapView {
    ImageView getHereIconOnHeader();

    ImageView getMapResize();

    FrameLayout getHerePinBottomSpace();

    MapPoint getCameraPosition();

    MapPoint getVisibleRegionCenter();

    void setCustomAddress(String customAddress);

    void setCustomTitleForAddress(String customTitleForAddress);

    void setMapViewCallingType(MapViewCallingType mapViewCallingType);

    void setMapActionsListener(MapActionsListener mapActionsListener);

    /** Each camera stop's centre, to be named by the geocoder. */
    Observable getGeoCoderIntentObservable();

    Observable<?> getGoogleMapHereButtonObservable();

    /** The shared locations stored on this device. */
    default RecentLocationStore getLsh() {
        return new RecentLocationStore(((View) this).getContext());
    }

    /**
     * The places the user picks to share: a tap on a place's info window (the custom location's too). Subscribing
     * makes this stream the map's actions listener.
     */
    default Observable<LocationItem> getShareLocationObservable() {
        return Observable.create(emitter -> setMapActionsListener(new MapActionsListener() {
            @Override
            public void onCameraIdle(GeoPoint position) {
            }

            @Override
            public void onCameraMoveStarted(com.sysabex.bip.location.ui.core.view.LocationMapView.CameraMoveReason reason) {
            }

            @Override
            public boolean onInfoWindowClicked(LocationItem item) {
                emitter.onNext(item);
                return true;
            }

            @Override
            public boolean onMarkerClicked(String markerId, LocationItem item) {
                return false;
            }
        }));
    }

    /** On each trigger, the device's last known position (GPS, else network); an error without permission or fix. */
    default Observable<GeoPoint> requestLocationUpdate(Observable<Boolean> trigger) {
        return trigger.map(ignored -> {
            Context context = ((View) this).getContext();
            if (!PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !PermissionManager.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                throw new SecurityException("location permission is not granted");
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                throw new IllegalStateException("no location fix");
            }
            return new GeoPoint(location.getLatitude(), location.getLongitude());
        });
    }

    /** The screen resumes: the map resumes. */
    default void onResume() {
        MapLifecycleObserver.dispatch(this, Lifecycle.Event.ON_RESUME);
    }

    /** The screen stops: the map stops. */
    default void onStop() {
        MapLifecycleObserver.dispatch(this, Lifecycle.Event.ON_STOP);
    }
}
