package common;

/** One analytics event: category, action, label and an optional value. */
public final class AnalyticsEvent {
    public final String category;
    public final String action;
    public final String label;
    public final Long value;

    public AnalyticsEvent(String category, String action, String label, Long value, byte flags) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + "/" + action + "/" + label + (value != null ? "=" + value : "");
    }

    /** The event's parts, set one by one. */
    public static final class Builder {
        public String category = "";
        public String action = "";
        public String label = "";
        public Long value;
    }
}
