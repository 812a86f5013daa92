package sg.torneto.common.util;

/** The games SDK's small helpers. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** The text, or "" for null (so it can be logged, compared or sent as a JSON value). */
    public static String safeStr(String value) {
        return value == null ? "" : value;
    }
}
