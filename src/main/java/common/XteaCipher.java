package common;

/**
 * The block cipher of the app's hidden strings. Its keys are empty in this tree and no hidden string is decoded
 * here, so every call is refused.
 */
public final class XteaCipher {
    private XteaCipher() {
    }

    public static void apply(char[] block, int[] key, boolean encrypt) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
        apply(block, key, encrypt);
    }

    public static void decrypt(char[] block, int[] key, boolean encrypt) {
        apply(block, key, encrypt);
    }

    public static void process(char[] block, int[] key, boolean encrypt) {
        apply(block, key, encrypt);
    }
}
