package common;

/**
 * The block step of the hidden-string decoders (decodeString in the SMS adapters). Their key tables are empty in this
 * tree and no hidden string is decoded here, so every call is refused.
 */
public final class BlockCipher {
    private BlockCipher() {
    }

    /** transform, under the name the services pager's decoder calls it by: refused as well. */
    public static void process(char[] block, int[] keys, boolean encrypt) {
        transform(block, keys, encrypt);
    }

    public static void transform(char[] block, int[] keys, boolean encrypt) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
