package o;

/** Huawei mobile services' location. */
public final class HmsMapServiceHelper implements MapServiceHelper {
    @Override
    public String getServiceName() {
        return "hms";
    }
}
