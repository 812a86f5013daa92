package o;

/** The ad units the native ad holders ask for. */
public final class AdUnits {
    public static final String PRIMARY_NATIVE = "primary_native";
    public static final String SECONDARY_NATIVE = "secondary_native";

    private AdUnits() {
    }
}
