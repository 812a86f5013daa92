package unnamed;

/** One property of an analytics event: a key and its value. */
public final class EventParam {
    public final String key;
    public final Object value;

    private EventParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static EventParam of(String key, Object value) {
        return new EventParam(key, value);
    }

    public static EventParam create(String key, Object value) {
        return of(key, value);
    }
}
