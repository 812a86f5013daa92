/*
 * Looks up one address for a fixed point through the given geocoder when call runs, for example
 * from an executor. It returns the first result's first address line and throws IOException when
 * there is none.
 */
package com.sysabex.biputil;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/** The address line of a point, from the geocoder (an error when it knows none). */
public final class GeocodeCallable implements Callable<String> {
    private final double latitude;
    private final double longitude;
    private final Geocoder geocoder;

    public GeocodeCallable(double latitude, double longitude, Geocoder geocoder) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.geocoder = geocoder;
    }

    @Override
    public String call() throws IOException {
        // Asks for at most one result. Any IOException the geocoder itself throws passes to the
        // caller unchanged.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null) {
            throw new IOException("no address for " + latitude + "," + longitude);
        }
        return addresses.get(0).getAddressLine(0);
    }
}
