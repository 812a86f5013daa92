/*
 * Gives map coordinates value equality, so points can be compared, used as hash keys and printed
 * as "lat,lon" strings.
 */
package com.sysabex.bip.location.data.entity;

import o.MapPoint;

/** A latitude/longitude pair the map views take and return, whichever map SDK draws them. */
public class GeoPoint extends MapPoint {
    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint other = (GeoPoint) o;
        // Double.compare counts NaN as equal to itself and 0.0 as different from -0.0. Only
        // GeoPoint instances can match, so a plain MapPoint at the same spot is not equal.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
