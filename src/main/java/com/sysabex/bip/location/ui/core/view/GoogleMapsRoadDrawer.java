package com.sysabex.bip.location.ui.core.view;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;

/** The road drawer over a map view's map: the Google map, or the Huawei one (both map views hand theirs in). */
public class GoogleMapsRoadDrawer implements MapsRoadDrawer {
    public final GoogleMap googleMap;
    public final HuaweiMap huaweiMap;

    public GoogleMapsRoadDrawer(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.huaweiMap = null;
    }

    public GoogleMapsRoadDrawer(HuaweiMap huaweiMap) {
        this.googleMap = null;
        this.huaweiMap = huaweiMap;
    }
}
