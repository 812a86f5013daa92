/*
 * A mutable holder for one shared-location row, filled field by field through its setters. The
 * coordinates are stored as primitives, but their getters return boxed Doubles.
 */
package com.sysabex.bip.location.pojo;

/** A row of the shared locations (recent_locations). */
public class RecentLocationItem {
    private int id;
    private String title;
    private String shareDate;
    private String address;
    private double latitude;
    private double longitude;
    private String iconUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShareDate() { return shareDate; }
    public void setShareDate(String shareDate) { this.shareDate = shareDate; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    /**
     * Because of autoboxing, the result is never null; an unset row reads 0.0. Comparing two
     * results with == compares the boxes, not the values.
     */
    public Double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
