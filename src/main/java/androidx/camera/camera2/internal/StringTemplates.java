package androidx.camera.camera2.internal;

/** The app's outlined string templates (its code, under a library package name): append the last value and the closing char. */
public final class StringTemplates {

    private StringTemplates() {
    }

    public static String endWithFlag(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String endWithNumber(StringBuilder sb, long value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Three parts joined (an amount: whole part, separator, decimals). */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix + number (a log line). */
    public static String concatNumber(String prefix, long value) {
        return prefix + value;
    }
}
