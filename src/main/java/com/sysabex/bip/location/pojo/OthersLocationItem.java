package com.sysabex.bip.location.pojo;

/** A location received from a followed user: where, how accurate (m), when (ms) and its type ("LUT": a time update only). */
public class OthersLocationItem {
    private final double lat;
    private final double lon;
    private final int acc;
    private final long time;
    private final String type;

    public OthersLocationItem(double lat, double lon, int acc, long time, String type) {
        this.lat = lat;
        this.lon = lon;
        this.acc = acc;
        this.time = time;
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getAcc() {
        return acc;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
