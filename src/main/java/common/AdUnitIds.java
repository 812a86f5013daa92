package common;

/** The ad units the services pager's Google ad page asks for. */
public final class AdUnitIds {
    public static final String NATIVE_AD_UNIT_ID = "saac_native";
    public static final String SECONDARY_AD_UNIT_ID = "saac_secondary_native";

    private AdUnitIds() {
    }
}
