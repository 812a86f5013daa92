package unnamed;

/** One analytics property (name and value) of an event. */
public final class AnalyticsProperty {
    public final String key;
    public final Object value;

    private AnalyticsProperty(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static AnalyticsProperty of(String key, Object value) {
        return new AnalyticsProperty(key, value);
    }
}
