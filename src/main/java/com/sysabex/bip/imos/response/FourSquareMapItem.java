/*
 * Holds one nearby place as a mutable bean where each field has a plain getter and setter; a field
 * never set reads null for text and 0.0 for a number.
 */
package com.sysabex.bip.imos.response;

/** A place the places service found near a point: its name, category icon, address, position and distance (m). */
public class FourSquareMapItem {
    private String name;
    private String imageUrl;
    private String address;
    /**
     * Lat and lon both default to 0.0, so an item whose position was never set reads as the point
     * at zero latitude and longitude.
     */
    private double lat;
    private double lon;
    private double distance;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
}
