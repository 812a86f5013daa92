package android.support.v4.media;

/** The app's outlined string templates (its code, under a library package name). */
public final class StringTemplates {
    private StringTemplates() {
    }

    /** prefix + number. */
    public static String concatNumber(String prefix, int value) {
        return prefix + value;
    }

    /** first + second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** The builder's text with the number and the closing char appended (a toString() tail). */
    public static String endWithNumber(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** A builder started with first + value + then, for the caller to go on appending. */
    public static StringBuilder startBuilder(String first, String value, String then) {
        return new StringBuilder(first).append(value).append(then);
    }

    /** The builder's text with two more strings appended (a toString() tail). */
    public static String endWith(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
