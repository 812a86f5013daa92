/* Stand-in for an obfuscated helper of the Huawei SDKs (not served): the point at a distance and heading from
 * another, on the Huawei map's LatLng. Hands on to android-maps-utils' SphericalUtil. */
package com.huawei.wisesecurity.ucs_credential;

import com.google.maps.android.SphericalUtil;
import com.huawei.hms.maps.model.LatLng;

public final class h {
    private h() {
    }

    public static LatLng k(LatLng from, double distanceMeters, double heading) {
        com.google.android.gms.maps.model.LatLng to = SphericalUtil.computeOffset(
                new com.google.android.gms.maps.model.LatLng(from.latitude, from.longitude), distanceMeters, heading);
        return new LatLng(to.latitude, to.longitude);
    }
}
