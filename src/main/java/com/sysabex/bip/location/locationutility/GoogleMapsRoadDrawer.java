package com.sysabex.bip.location.locationutility;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Arrays;

import o.MapPoint;

/**
 * Joins consecutive points of a path on a Google map: a straight line (BIRD_FLIGHT), a dashed one
 * (BIRD_FLIGHT_DASHED, for a long gap between two fixes) or none. No road data is fetched here, so MAP_ROAD draws the
 * straight line too; the fetch mode only says whether the caller waits for it (the line is drawn at once either way).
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

    private final GoogleMap map;

    public GoogleMapsRoadDrawer(GoogleMap map) {
        this.map = map;
    }

    public void draw(MapPoint from, MapPoint to, CONNECT_MODE mode, FETCH_DATA_MODE fetchMode) {
        if (mode == CONNECT_MODE.NONE || map == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions()
                .add(new LatLng(from.latitude, from.longitude), new LatLng(to.latitude, to.longitude))
                .color(Color.rgb(30, 136, 229))
                .width(8f);
        if (mode == CONNECT_MODE.BIRD_FLIGHT_DASHED) {
            options.pattern(Arrays.asList(new Dash(20f), new Gap(12f)));
        }
        map.addPolyline(options);
    }
}
