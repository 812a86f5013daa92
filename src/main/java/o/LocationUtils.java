package o;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

/** The geocoder check and the two texts the location screens show for an address. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** Whether the device has a geocoder to ask. */
    public static boolean isReady() {
        return Geocoder.isPresent();
    }

    /** The address lines, joined by ", ". */
    public static String formatAddress(Address address) {
        return common.AddressUtils.addressToText(address);
    }

    /** The first part that is set, from street up to country ("" when none is). */
    public static String formatAddressDetail(Address address) {
        for (String part : new String[]{address.getThoroughfare(), address.getSubLocality(), address.getSubAdminArea(),
                address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (!TextUtils.isEmpty(part)) {
                return part;
            }
        }
        return "";
    }
}
