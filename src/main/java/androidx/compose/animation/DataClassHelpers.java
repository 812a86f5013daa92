package androidx.compose.animation;

/**
 * Small helpers that the app's compiled data classes call (its code, under a library
 * package name). endWith appends a field and the closing char to a toString() builder. hashStep adds a field's hash into
 * a hashCode() sum: (value's hash + accumulated) * factor; listHashStep does the same for a list field.
 */
public final class DataClassHelpers {

    private DataClassHelpers() {
    }

    public static String endWith(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String endWith(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static int hashStep(Object value, int accumulated, int factor) {
        return ((value == null ? 0 : value.hashCode()) + accumulated) * factor;
    }

    /** The same as hashStep, for a list field. */
    public static int listHashStep(java.util.List<?> value, int accumulated, int factor) {
        return hashStep(value, accumulated, factor);
    }

    /** Joins a text, a number, a text and a number (a log line). */
    public static String concatNumbers(String first, int a, String second, int b) {
        return first + a + second + b;
    }
}
