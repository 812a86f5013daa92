package com.sysabex.bip.location.locationutility;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.huawei.hms.maps.HuaweiMap;

import java.util.Arrays;

import o.MapPoint;

/**
 * Joins consecutive points of a path on the map view's map (Google's, or Huawei's where Play services are missing): a
 * straight line (BIRD_FLIGHT), a dashed one (BIRD_FLIGHT_DASHED, for a long gap between two fixes) or none. No road
 * data is fetched here, so MAP_ROAD draws the straight line too; the fetch mode only says whether the caller waits for
 * it (the line is drawn at once either way).
 */
public class GoogleMapsRoadDrawer {
    public enum CONNECT_MODE {
        NONE,
        BIRD_FLIGHT,
        MAP_ROAD,
        BIRD_FLIGHT_DASHED
    }

    public enum FETCH_DATA_MODE {
        SYNCH,
        ASYNCH
    }

    private static final int PATH_COLOR = Color.rgb(30, 136, 229);
    private static final float PATH_WIDTH = 8f;

    private final GoogleMap map;
    private final HuaweiMap huaweiMap;

    public GoogleMapsRoadDrawer(GoogleMap map) {
        this.map = map;
        this.huaweiMap = null;
    }

    public GoogleMapsRoadDrawer(HuaweiMap huaweiMap) {
        this.map = null;
        this.huaweiMap = huaweiMap;
    }

    public void draw(MapPoint from, MapPoint to, CONNECT_MODE mode, FETCH_DATA_MODE fetchMode) {
        if (mode == CONNECT_MODE.NONE) {
            return;
        }
        boolean dashed = mode == CONNECT_MODE.BIRD_FLIGHT_DASHED;
        if (map != null) {
            PolylineOptions options = new PolylineOptions()
                    .add(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude))
                    .color(PATH_COLOR)
                    .width(PATH_WIDTH);
            if (dashed) {
                options.pattern(Arrays.asList(new Dash(20f), new Gap(12f)));
            }
            map.addPolyline(options);
        } else if (huaweiMap != null) {
            com.huawei.hms.maps.model.PolylineOptions options = new com.huawei.hms.maps.model.PolylineOptions()
                    .add(new com.huawei.hms.maps.model.LatLng(from.latitude, from.longitude),
                            new com.huawei.hms.maps.model.LatLng(to.latitude, to.longitude))
                    .color(PATH_COLOR)
                    .width(PATH_WIDTH);
            if (dashed) {
                options.pattern(Arrays.asList(new com.huawei.hms.maps.model.Dash(20f), new com.huawei.hms.maps.model.Gap(12f)));
            }
            huaweiMap.addPolyline(options);
        }
    }
}
