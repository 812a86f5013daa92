package o;

/** A point on a map (degrees), as the location screen reads a map view's centre. */
public class MapPoint {
    public final double latitude;
    public final double longitude;

    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
