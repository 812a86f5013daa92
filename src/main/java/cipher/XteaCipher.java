package cipher;

/** The hidden strings' block cipher under the name the caps entities use; it hands on to common.XteaCipher (which refuses). */
public final class XteaCipher {
    private XteaCipher() {
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
        common.XteaCipher.apply(block, key, encrypt);
    }
}
