package o;

/** The extras a picked location goes back with (the location screen reads them as text). */
public final class LocationExtras {
    public static final String EXTRA_LATITUDE = "Latitude";
    public static final String EXTRA_LONGITUDE = "Longitude";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_ADDRESS = "Address";

    private LocationExtras() {
    }
}
