package common;

/**
 * Block step of the code's hidden-string tables. The key tables those strings were sealed with are not
 * part of this tree (callers carry zero placeholders) and no hidden string is decoded here, so every call
 * is refused.
 */
public final class CipherHelper {

    private CipherHelper() {
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /** The same step, under the names the payment screens call. */
    public static void decrypt(char[] block, int[] key, boolean encrypt) {
        transform(block, key, encrypt);
    }

    /** The same step, under the name the rich-media rows call. */
    public static void decipher(char[] block, int[] key, boolean encrypt) {
        transform(block, key, encrypt);
    }

    /** The same step, under the name the older chat list calls. */
    public static void crypt(char[] block, int[] key, boolean encrypt) {
        transform(block, key, encrypt);
    }

    public static void decode(char[] block, int[] key, boolean encrypt) {
        transform(block, key, encrypt);
    }
}
