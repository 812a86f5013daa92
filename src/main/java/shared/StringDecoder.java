package shared;

/** The first step of the pack details screen's hidden texts: their tables are not in the build, so it refuses. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static char[] decode(long key, char[] encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
