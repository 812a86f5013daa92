package common;

/**
 * Grid look-ups of the code's hidden-string tables (pairs of chars over a grid). No hidden string is
 * decoded here: every look-up is refused.
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    private static int refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static int rowOf(char c, char width) { return refuse(); }

    public static int columnOf(char c, char width) { return refuse(); }

    public static int shiftBack(int value, char width) { return refuse(); }

    public static int indexAt(int row, int column, char width) { return refuse(); }

    /** shiftBack, under the name the services list's decoder calls it by: refused as well. */
    public static int shift(int value, char width) { return refuse(); }

    /** indexAt, under the name the services list's decoder calls it by: refused as well. */
    public static int cellIndex(int row, int column, char width) { return refuse(); }
}
