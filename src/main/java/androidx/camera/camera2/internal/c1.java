package androidx.camera.camera2.internal;

/** The app's outlined toString endings (its code, under a library package name): append the last value and the closing char. */
public final class c1 {

    private c1() {
    }

    public static String s(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String p(StringBuilder sb, long value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String k(String first, String second) {
        return first + second;
    }

    /** Three parts joined (an amount: whole part, separator, decimals). */
    public static String l(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix + number (a log line). */
    public static String i(String prefix, long value) {
        return prefix + value;
    }
}
