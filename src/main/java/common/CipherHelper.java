package common;

/**
 * Block step of the code's hidden-string tables. The key tables those strings were sealed with are not
 * part of this tree (callers carry zero placeholders), so the block is left as it stands: hidden strings
 * stay hidden.
 */
public final class CipherHelper {

    private CipherHelper() {
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
    }
}
