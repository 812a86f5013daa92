package common;

/** A location of a followed user: where (lat, lon), how accurate (m) and when (ms). */
public class FollowMeLocation {
    public final double lat;
    public final double lon;
    public final int acc;
    public final long time;

    public FollowMeLocation(double lat, double lon, int acc, long time) {
        this.lat = lat;
        this.lon = lon;
        this.acc = acc;
        this.time = time;
    }
}
