/*
 * Carries one nearby place as an immutable value: every field is final, set once by the
 * constructor and read through its getter.
 */
package com.sysabex.bip.imos.response;

/** A place near a point: its name, address, position and picture. */
public class LocationPoiItem {
    private final String name;
    private final String address;
    /**
     * Boxed Double, so a position may be null; unboxing it without a check throws.
     */
    private final Double lat;
    private final Double lon;
    private final String imageUrl;

    public LocationPoiItem(String name, String address, Double lat, Double lon, String imageUrl) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.imageUrl = imageUrl;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public Double getLat() { return lat; }
    public Double getLon() { return lon; }
    public String getImageUrl() { return imageUrl; }
}
