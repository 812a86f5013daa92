package o;

/** The environment the app runs against; the location service's base address comes from it (setting "location_base_url"). */
public final class AppEnvironment {
    public static final Holder current = new Holder();

    public static final class Holder {
        private final AppEnvironment environment = new AppEnvironment();

        public AppEnvironment instance() {
            return environment;
        }
    }

    public String getBaseUrl() {
        return com.sysabex.biputil.PreferenceHelper.getString("location_base_url", null);
    }
}
