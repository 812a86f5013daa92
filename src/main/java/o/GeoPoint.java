package o;

/** A latitude/longitude pair under the name the follow-me screen imports (the map views' GeoPoint). */
public class GeoPoint extends com.sysabex.bip.location.data.entity.GeoPoint {
    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
