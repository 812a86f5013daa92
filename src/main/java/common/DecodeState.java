package common;

/**
 * The state that the files' own string-decoding loops share: one lock, held for a whole decode, the loop index and
 * the current character. It holds no table and decodes nothing itself.
 */
public class DecodeState {
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static int index;
    public static char current;

    protected DecodeState() {
    }
}
