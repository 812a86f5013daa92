package android.support.v4.media;

/** The app's outlined string templates (its code, under a library package name). */
public final class e {
    private e() {
    }

    /** prefix + number. */
    public static String i(String prefix, int value) {
        return prefix + value;
    }

    /** A builder started with first + value + then, for the caller to go on appending. */
    public static StringBuilder z(String first, String value, String then) {
        return new StringBuilder(first).append(value).append(then);
    }
}
