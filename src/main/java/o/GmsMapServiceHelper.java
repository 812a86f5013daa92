package o;

/** Google Play services' location. */
public final class GmsMapServiceHelper implements MapServiceHelper {
    @Override
    public String getServiceName() {
        return "gms";
    }
}
