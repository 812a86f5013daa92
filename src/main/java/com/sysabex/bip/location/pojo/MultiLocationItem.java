/*
 * Mirrors the nested shape of a multi-location payload: the item wraps a PoiList, which wraps an
 * array of Poi. All three are Serializable, so an item can be carried whole in an Intent or
 * Bundle, provided every field stays serializable. Apart from Poi's full constructor, nothing here
 * sets a field.
 */
package com.sysabex.bip.location.pojo;

import java.io.Serializable;

/** A multi-location message's content: its points of interest, their default icon and the geofence radius (metres). */
public class MultiLocationItem implements Serializable {
    private String defaultIcon;
    private double geofenceRadius;
    private PoiList poiList;

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public double getGeofenceRadius() {
        return geofenceRadius;
    }

    /**
     * Nothing here initialises poiList or its array, so either can be null, and readers of
     * getPoiList().getPoi() must allow for both.
     */
    public PoiList getPoiList() {
        return poiList;
    }

    public static class PoiList implements Serializable {
        private Poi[] poi;

        public Poi[] getPoi() {
            return poi;
        }
    }

    /** One point of interest. */
    public static class Poi implements Serializable {
        private String id;
        private String name;
        private String desc;
        private double lat;
        private double lon;
        private String address;
        private String icon;
        private String thumbnail;
        private String detail;

        /**
         * Leaves every string null and both coordinates at 0.0 until something fills them.
         */
        public Poi() {
        }

        public Poi(String id, String name, String desc, double lat, double lon, String address, String icon,
                   String thumbnail, String detail) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.lat = lat;
            this.lon = lon;
            this.address = address;
            this.icon = icon;
            this.thumbnail = thumbnail;
            this.detail = detail;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public double getLat() { return lat; }
        public double getLon() { return lon; }
        public String getAddress() { return address; }
        public String getIcon() { return icon; }
        public String getThumbnail() { return thumbnail; }
        public String getDetail() { return detail; }
    }
}
