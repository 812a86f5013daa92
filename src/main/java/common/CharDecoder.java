package common;

/**
 * The decoder of the call sound list's hidden strings. Their keys are not in this tree and no hidden string is
 * decoded here, so every call is refused.
 */
public final class CharDecoder {
    private CharDecoder() {
    }

    public static char[] decode(long key, char[] encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
