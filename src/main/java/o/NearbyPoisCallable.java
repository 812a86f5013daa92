/*
 * Geocoder lookup that a caller runs as a Callable. It either reverse-geocodes the point or
 * searches by name inside a box around the point, then turns each address that has coordinates
 * into a LocationPoiItem. The geocoder's IOException passes out of call to whoever runs it.
 */
package o;

import android.location.Address;
import android.location.Geocoder;

import com.sysabex.bip.imos.response.LocationPoiItem;
import com.sysabex.bip.ui.chat.LocationActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The places near a point, from the device's geocoder: with a keyword, the places of that name within about 11 km;
 * without, the addresses at the point.
 */
public final class NearbyPoisCallable implements java.util.concurrent.Callable<List<LocationPoiItem>> {
    static final int MAX_RESULTS = 10;
    /**
     * Half the side of the search box in degrees: the box spans 0.1 on each side of the point, so
     * latitude 41.0 searches from 40.9 to 41.1.
     */
    static final double SPAN_DEGREES = 0.1;

    private final LocationActivity activity;
    private final String keyword;
    private final double latitude;
    private final double longitude;

    public NearbyPoisCallable(LocationActivity activity, String keyword, double latitude, double longitude) {
        this.activity = activity;
        this.keyword = keyword;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public List<LocationPoiItem> call() throws IOException {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        // A null, empty or whitespace-only keyword chooses reverse geocoding; both calls ask for
        // at most MAX_RESULTS addresses.
        List<Address> addresses = keyword == null || keyword.trim().isEmpty()
                ? geocoder.getFromLocation(latitude, longitude, MAX_RESULTS)
                : geocoder.getFromLocationName(keyword, MAX_RESULTS, latitude - SPAN_DEGREES, longitude - SPAN_DEGREES,
                latitude + SPAN_DEGREES, longitude + SPAN_DEGREES);
        List<LocationPoiItem> pois = new ArrayList<>();
        if (addresses == null) {
            return pois;
        }
        for (Address address : addresses) {
            // An address lacking either coordinate cannot be placed on the map, so it is dropped.
            if (!address.hasLatitude() || !address.hasLongitude()) continue;
            // Only the first address line is kept; an address with no lines has index -1, and line
            // stays null.
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            String name = address.getFeatureName() != null ? address.getFeatureName() : line;
            pois.add(new LocationPoiItem(name, line, address.getLatitude(), address.getLongitude(), address.getUrl()));
        }
        return pois;
    }
}
