package common;

/** One of the channel code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
public final class ChannelStringDecoder {
    private ChannelStringDecoder() {
    }

    public static String decode(char key, char[] table, int offset, char[] mask, char[] steps) {
        throw new IllegalStateException("hidden string: its table is not in the build");
    }
}
