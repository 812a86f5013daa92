package common;

/** One of the channel code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
public final class ChannelByteDecoder {
    private ChannelByteDecoder() {
    }

    public static String decode(Object key, byte[] table, Object mask, int length) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
