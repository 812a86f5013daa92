package o;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.location.locationutility.GoogleMapsRoadDrawer;
import com.sysabex.bip.location.ui.core.view.MapViewCallingType;
import com.sysabex.bip.ui.chat.FollowMeActivity;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * The map view as the follow-me screen drives it: the user's own marker and the followed user's path (pins joined by
 * the road drawer, the last one overwritten by the user's avatar), and the camera kept on either, both or the path.
 */
public interface FollowMeMapView {
    void initialize();

    Observable<Boolean> getMapReadyObservable();

    boolean isReady();

    void setMapViewCallingType(MapViewCallingType mapViewCallingType);

    GoogleMapsRoadDrawer roadDrawer();

    void addPinMarker(Bitmap pin, com.sysabex.bip.location.data.entity.GeoPoint position, String title);

    void addMarkerOverlay(Bitmap pin, com.sysabex.bip.location.data.entity.GeoPoint position, String title);

    void clearPathOverlay();

    /** The user's own marker (its avatar) at the position. */
    void setMyLocationMarker(Bitmap avatar, com.sysabex.bip.location.data.entity.GeoPoint position);

    /** The followed user's last marker (its avatar) at the position. */
    void setOthersMarker(Bitmap avatar, com.sysabex.bip.location.data.entity.GeoPoint position, String title);

    int getOthersMarkerSize();

    LatLng getFollowMeMyLocationMarkerPosition();

    LatLng getFollowMeLastMarkerToBeOverwritttenPosition();

    void focusMarkers(FollowMeActivity.MarkersToFocus markersToFocus);

    void focusOn(double latitude, double longitude, int zoom);

    void zoomOn(double latitude, double longitude, float zoom);

    void zoomIn();

    void zoomOut();

    boolean isBothFocused();

    void fitBoth(double myLatitude, double myLongitude, double otherLatitude, double otherLongitude, int markerOffsetX,
            int topPadding, int bottomPadding, int bottomMargin);

    void fitPath(ArrayList locations, int markerOffsetX, int topPadding, int bottomPadding, int bottomMargin);
}
