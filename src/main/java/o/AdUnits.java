/*
 * String constants naming each ad unit, native and banner alike, that callers pass as unit names.
 */
package o;

/** The ad units the ad holders ask for. */
public final class AdUnits {
    public static final String PRIMARY_NATIVE = "primary_native";
    public static final String SECONDARY_NATIVE = "secondary_native";
    public static final String BANNER = "banner";
    public static final String TARGETED_BANNER = "targeted_banner";
    public static final String BOTTOM_MARGIN_BANNER = "bottom_margin_banner";
    public static final String TOP_MARGIN_BANNER = "top_margin_banner";

    /**
     * Private, so no instance is ever made; only the constants are used.
     */
    private AdUnits() {
    }
}
