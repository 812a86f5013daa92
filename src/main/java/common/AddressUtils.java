package common;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONException;
import org.json.JSONObject;

/** A geocoded address as the location screens take it: its lines as text, its parts as JSON. */
public final class AddressUtils {
    private AddressUtils() {
    }

    /** Whether the device has a geocoder to ask. */
    public static boolean isAvailable() {
        return Geocoder.isPresent();
    }

    /** The address lines, joined by ", ". */
    public static String addressToText(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    /** The address's parts under their Address names, and its lines as "address". */
    public static String addressToJson(Address address) {
        JSONObject json = new JSONObject();
        try {
            json.put("thoroughfare", address.getThoroughfare());
            json.put("subLocality", address.getSubLocality());
            json.put("locality", address.getLocality());
            json.put("subAdminArea", address.getSubAdminArea());
            json.put("adminArea", address.getAdminArea());
            json.put("postalCode", address.getPostalCode());
            json.put("countryName", address.getCountryName());
            json.put("countryCode", address.getCountryCode());
            json.put("address", addressToText(address));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
