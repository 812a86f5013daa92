package common;

/** One analytics event: category, action, label and an optional value. */
public final class AnalyticsEvent {
    public final String category;
    public final String action;
    public final String label;
    public final Long value;
    /** Tags steps set on the event while their state lasts (shown with it). */
    private final java.util.Set<String> tags = new java.util.LinkedHashSet<>();

    public AnalyticsEvent(String category, String action, String label, Long value, byte flags) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    /** An event known by its name alone (category), with attributes added one by one (the older Chats page's form). */
    public AnalyticsEvent(String name) {
        this(name, "", "", null, (byte) 0);
    }

    /** Name/value attributes of the event. */
    public final java.util.Map<String, Object> attributes = new java.util.LinkedHashMap<>();

    public synchronized void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void addTag(String tag) {
        tags.add(tag);
    }

    public synchronized void removeTag(String tag) {
        tags.remove(tag);
    }

    @Override
    public synchronized String toString() {
        return category + "/" + action + "/" + label + (value != null ? "=" + value : "") + (tags.isEmpty() ? "" : " " + tags);
    }

    /** The event's parts, set one by one. */
    public static final class Builder {
        public String category = "";
        public String action = "";
        public String label = "";
        public Long value;
    }
}
