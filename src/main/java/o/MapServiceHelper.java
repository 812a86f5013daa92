package o;

/** The location services of a store-bought location screen (SAAC): Google's or Huawei's, by what the device has. */
public interface MapServiceHelper {
    /** The services' name (gms or hms). */
    String getServiceName();
}
