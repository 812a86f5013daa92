package com.sysabex.bip.location.ui.core.view;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;

/** The road drawer over a map view's map, under the name the map views import: the follow-me path's drawer. */
public class GoogleMapsRoadDrawer extends com.sysabex.bip.location.locationutility.GoogleMapsRoadDrawer
        implements MapsRoadDrawer {

    public GoogleMapsRoadDrawer(GoogleMap googleMap) {
        super(googleMap);
    }

    public GoogleMapsRoadDrawer(HuaweiMap huaweiMap) {
        super(huaweiMap);
    }
}
