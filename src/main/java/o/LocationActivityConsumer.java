package o;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.sysabex.bip.imos.response.LocationPoiItem;
import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.ui.location.model.item.LocationItem;
import com.sysabex.bip.ui.chat.LocationActivity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The location screen's steps: 0 the presenter asks for the location settings, 1 a fresh device position (the camera
 * goes there), 2 search results arrive (the results popup shows when there are some), 3 they fill the list,
 * 4 a places request starts, 5 the camera stopped at a point (its address is looked up and, at normal size, the places
 * near it), 6 the user picked a place on the map to share, 7 the my-location button.
 */
public final class LocationActivityConsumer implements Consumer<Object> {
    private final LocationActivity activity;
    private final int step;

    public LocationActivityConsumer(LocationActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (step) {
            case 0:
                if (Boolean.TRUE.equals(value)) {
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
            case 1: {
                GeoPoint point = (GeoPoint) value;
                ((com.sysabex.bip.location.ui.core.view.LocationMapView) activity.mapView)
                        .animateToDefaultZoom(point.latitude, point.longitude, null);
                break;
            }
            case 2:
                activity.togglePopup(!((List<LocationPoiItem>) value).isEmpty());
                break;
            case 3:
                new PoiResultConsumer(2, activity, true).accept((List<LocationPoiItem>) value);
                break;
            case 4:
                activity.busy = true;
                break;
            case 5: {
                GeoPoint point = (GeoPoint) value;
                activity.currentLatLng = new LatLng(point.latitude, point.longitude);
                activity.geocodeLocation(activity.currentLatLng, 1);
                if (activity.isNormalSize) {
                    activity.loadPoisNear("", point.latitude, point.longitude, false);
                }
                break;
            }
            case 6: {
                LocationItem item = (LocationItem) value;
                new PoiShareCallable(activity, item.title, item.address, item.latitude, item.longitude, item.iconUrl).call();
                new PoiShareAction(activity, item.title, item.address, item.latitude, item.longitude, -1).run();
                break;
            }
            case 7:
                activity.compositeDisposable.add(((LocationMapView) activity.mapView)
                        .requestLocationUpdate(Observable.just(Boolean.TRUE))
                        .subscribe(new LocationActivityConsumer(activity, 1), new ErrorConsumer(18)));
                break;
            default:
                break;
        }
    }
}
