package com.sysabex.bip.ui.chat.map;

import android.location.Location;

import com.sysabex.bip.location.pojo.MultiLocationItem;

import java.util.Map;

/** Picks the points of interest within range of a map centre (the ones a full-range fit shows). */
public final class PoiRangeHelper {
    /** The range around the centre, in metres. */
    public static final double RANGE_METERS = 10_000;

    private PoiRangeHelper() {
    }

    private static double distance(MultiLocationItem.Poi poi, double centerLat, double centerLng) {
        float[] result = new float[1];
        Location.distanceBetween(centerLat, centerLng, poi.getLat(), poi.getLon(), result);
        return result[0];
    }

    /** Google map view: a poi in range goes in under its index, with its distance. */
    public static void addPoiInRange(Map<Integer, Double> distances, MultiLocationItem.Poi poi, int index,
                                     double centerLat, double centerLng) {
        double d = distance(poi, centerLat, centerLng);
        if (d <= RANGE_METERS) {
            distances.put(index, d);
        }
    }

    /** Huawei map view: a poi in range goes in under its index, with its position. */
    public static void add(Map<Integer, com.huawei.hms.maps.model.LatLng> inRange, MultiLocationItem.Poi poi, int index,
                           double centerLat, double centerLng) {
        if (distance(poi, centerLat, centerLng) <= RANGE_METERS) {
            inRange.put(index, new com.huawei.hms.maps.model.LatLng(poi.getLat(), poi.getLon()));
        }
    }
}
