package common;

/**
 * Key step of the code's hidden-string tables (a long key over a char array). The sealed strings are not
 * part of this tree and none is decoded here: every call is refused.
 */
public final class KeyDecoder {

    private KeyDecoder() {
    }

    public static char[] decode(long key, char[] data) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
