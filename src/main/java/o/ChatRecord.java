package o;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics record: its category, action and label (or a name, source and chat id), with a number or a map of
 * extra properties. Callers fill a Builder slot by slot and make the record from it.
 */
public final class ChatRecord {
    public final String category;
    public final String action;
    public final String label;
    public final Long value;
    public final Map<String, Object> extras;

    public ChatRecord(String category, String action, String label, Long value, byte flags) {
        this(category, action, label, value, null);
    }

    public ChatRecord(String category, String action, String label, Long value) {
        this(category, action, label, value, null);
    }

    public ChatRecord(String category, String action, String label, Map<String, Object> extras, byte flags) {
        this(category, action, label, null, extras);
    }

    public ChatRecord(String category, String action, String label, Map<String, Object> extras) {
        this(category, action, label, null, extras);
    }

    private ChatRecord(String category, String action, String label, Long value, Map<String, Object> extras) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.extras = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
    }

    @Override
    public String toString() {
        return category + "/" + action + "/" + label + (value != null ? "=" + value : "") + (extras.isEmpty() ? "" : " " + extras);
    }

    /** The record's parts, set one by one; extra properties are added with putExtra. */
    public static class Builder {
        public String category = "";
        public String action = "";
        public String label = "";
        public Long value;
        public String name = "";
        public String source = "";
        public String chatId = "";
        public String url = "";
        public String id = "";
        public String type = "";
        public final Map<String, Object> extras = new LinkedHashMap<>();
        /** The same properties, under the name some callers read them by. */
        public final Map<String, Object> extra = extras;

        public Builder putExtra(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        /**
         * The record: category is the category (else the id, else the name), action the action (else the type, else
         * the source), label the label (else the name when it is not the category, else the url, else the chat id).
         */
        public ChatRecord build() {
            String recordCategory = firstSet(category, id, name);
            String recordLabel = firstSet(label, recordCategory.equals(name) ? "" : name, url, chatId);
            return new ChatRecord(recordCategory, firstSet(action, type, source), recordLabel, value, extras);
        }

        private static String firstSet(String... values) {
            for (String v : values) {
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }
    }

    /** The same builder under the name some screens use; add is putExtra. */
    public static class ChatRecordBuilder extends Builder {
        public ChatRecordBuilder add(String key, Object value) {
            putExtra(key, value);
            return this;
        }

        public ChatRecordBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ChatRecordBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ChatRecordBuilder name(String name) {
            this.name = name;
            return this;
        }
    }
}
