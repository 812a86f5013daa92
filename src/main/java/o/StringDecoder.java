package o;

/**
 * The app's hidden strings (numbers that its decode tables turn into text). The tables are not part of this build
 * and no decoder is written: asking for one fails.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        throw new UnsupportedOperationException("hidden string " + id + " is not available in this build");
    }
}
