package common;

/**
 * A step of the message sound list's hidden-string decoder. Its keys are not in this tree and no hidden string is
 * decoded here, so every call is refused.
 */
public final class CharScrambler {
    private CharScrambler() {
    }

    public static void step(char[] state, char[] key, int index) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
