package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/** The device geocoder's addresses at a point (at most max of them). */
public final class GeocoderHelper {
    private GeocoderHelper() {
    }

    @SuppressWarnings("deprecation")
    public static List<Address> getFromLocation(Geocoder geocoder, double latitude, double longitude, int max) throws IOException {
        return geocoder.getFromLocation(latitude, longitude, max);
    }
}
