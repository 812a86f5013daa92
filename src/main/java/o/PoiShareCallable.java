/*
 * Saves a shared place through the map view's getLsh() store when called, so the save can run as a
 * background callable; call returns the Long that the save gives back.
 */
package o;

import com.sysabex.bip.ui.chat.LocationActivity;

import java.util.concurrent.Callable;

/** Stores a location the user shares among the recent ones (the map's store). */
public final class PoiShareCallable implements Callable<Long> {
    private final LocationActivity activity;
    private final String name;
    private final String address;
    private final Double lat;
    private final Double lng;
    private final String iconUrl;

    public PoiShareCallable(LocationActivity activity, String name, String address, Double lat, Double lng, String iconUrl) {
        this.activity = activity;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.iconUrl = iconUrl;
    }

    @Override
    public Long call() {
        // The activity's mapView is cast to LocationMapView, so the screen must hold that view
        // type before call runs.
        return ((LocationMapView) activity.mapView).getLsh().saveRecentLocation(name, address, lat, lng, iconUrl);
    }
}
