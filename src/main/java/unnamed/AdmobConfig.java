package unnamed;

/** The AdMob ad unit the host app names for every AdMob load (null: the managers' own). */
public final class AdmobConfig {
    public static String defaultUnitId;

    private AdmobConfig() {
    }

    public static String getDefaultUnitId() {
        return defaultUnitId;
    }
}
