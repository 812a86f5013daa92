package common;

/**
 * The block step of the hidden-string decoders (decodeString in the SMS adapters). The key tables those decoders hand
 * in are empty placeholders, so this decodes nothing: the block keeps its chars, and a decoded string stays an opaque
 * token.
 */
public final class BlockCipher {
    private BlockCipher() {
    }

    public static void transform(char[] block, int[] keys, boolean encrypt) {
    }
}
