package o;

/** Joins two texts with a separator ("12 km/h · 10:42:05"); an empty side leaves only the other. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String separator, String second) {
        if (first == null || first.isEmpty()) return second == null ? "" : second;
        if (second == null || second.isEmpty()) return first;
        return first + separator + second;
    }
}
