package unnamed;

/** One analytics property (name and value) of an event. */
public final class lu {
    public final String key;
    public final Object value;

    private lu(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static lu a(String key, Object value) {
        return new lu(key, value);
    }
}
