package androidx.compose.animation;

/**
 * Small helpers that the app's compiled data classes call under this name (its code, under a library
 * package name). o appends a field and the closing char to a toString() builder. g adds a field's hash into
 * a hashCode() sum: (value's hash + accumulated) * factor; h does the same for a list field.
 */
public final class c {

    private c() {
    }

    public static String o(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String o(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static int g(Object value, int accumulated, int factor) {
        return ((value == null ? 0 : value.hashCode()) + accumulated) * factor;
    }

    /** The same as g, for a list field. */
    public static int h(java.util.List<?> value, int accumulated, int factor) {
        return g(value, accumulated, factor);
    }

    /** n joins a text, a number, a text and a number (a log line). */
    public static String n(String first, int a, String second, int b) {
        return first + a + second + b;
    }
}
