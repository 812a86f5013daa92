package com.sysabex.bip.location.ui.location.model.item;

/** A place shown as a marker on a map view: its id, title, address, position and icon. */
public class LocationItem {
    public final String id;
    public final String title;
    public final String address;
    public final double latitude;
    public final double longitude;
    public final String iconUrl;

    public LocationItem(String id, String title, String address, double latitude, double longitude, String iconUrl) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.iconUrl = iconUrl;
    }
}
