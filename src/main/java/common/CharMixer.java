package common;

/**
 * Grid look-ups of the code's hidden-string tables (the connection manager's pair decoding). No hidden
 * string is decoded here: every look-up is refused.
 */
public final class CharMixer {

    private CharMixer() {
    }

    private static int refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static int row(char c, char key) { return refuse(); }

    public static int column(char c, char key) { return refuse(); }

    public static int shift(int value, char key) { return refuse(); }

    public static int cell(int row, int column, char key) { return refuse(); }
}
