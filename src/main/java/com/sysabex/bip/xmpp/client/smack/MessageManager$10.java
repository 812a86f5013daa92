/*
 * Logs every error it receives at ERROR severity through the shared AppLogger, using two texts
 * that decryptString builds from static key tables, with the tag captured at construction appended
 * to the second. Both callbacks also step two static counters, stateA and stateIndex, which
 * decryptString reads and writes too, so the branches the helper takes depend on the order of
 * earlier calls.
 */
package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.ErrorObserver;

public final class MessageManager$10 extends ErrorObserver {
    // Key tables and offsets for the string decoder.
    private static short[] shortKeys;
    private static byte[] byteKeys = {};
    private static int offset;
    private static int xorKey = -334058909;
    private static int charOffset = -606100976;
    // Rolling counters used by the parity checks.
    private static int stateA;
    private static int stateIndex = 1;
    /**
     * Appended to the second log text so that each observer's log lines carry their own tag.
     */
    private String tag;

    public MessageManager$10(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onError(Throwable e) {
        BIPLogSeverity severity = BIPLogSeverity.ERROR;
        // Both texts are interned before use, and the throwable is passed as the last argument so
        // the logger receives the error itself.
        AppLogger.instance.log(0, severity, decryptString((short) 83, 334058909, (byte) 75, 606101053, 14).intern(), decryptString((short) 115, 334058922, (byte) -100, 606101090, 15).intern() + this.tag, e);
        int i = stateA + 67;
        // stateIndex becomes (stateA + 67) mod 128; for example, stateA 0 gives 67.
        stateIndex = i % 128;
        boolean odd = i % 2 != 0;
    }

    @Override
    public final void onReset() {
        int i = stateA + 37;
        stateIndex = i % 128;
        boolean odd = i % 2 != 0;
    }

    // Decodes an obfuscated string from the key tables.
    private static String decryptString(short key, int start, byte mask, int base, int size) {
        try {
            StringBuilder sb = new StringBuilder();
            int length = size + offset;
            int adjust = 0;
            int pos = 1;
            boolean fromKeys;
            // Only a computed length of exactly -1 can switch to a length read from the key
            // tables, and only when stateIndex + 89 is even.
            if (length == -1) {
                int i = stateIndex + 89;
                stateA = i % 128;
                fromKeys = i % 2 == 0;
            } else {
                fromKeys = false;
            }
            if (fromKeys) {
                // byteKeys takes priority, and shortKeys is read only when byteKeys is null.
                if (byteKeys != null) {
                    length = (byte) (byteKeys[xorKey + start] + offset);
                } else {
                    length = (short) (shortKeys[xorKey + start] + offset);
                }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                int i = stateA + 45;
                stateIndex = i % 128;
                int first;
                // The parity of stateA + 45 picks the start index: odd shifts start by length and
                // xorKey, even uses start + length - 2 + xorKey.
                if (i % 2 != 0) {
                    first = (start >>> length << 3) >>> xorKey;
                } else {
                    first = ((start + length) - 2) + xorKey;
                }
                if (fromKeys) {
                    // When the length came from the table, reading starts one slot further on.
                    adjust = 1;
                }
                int index = first + adjust;
                // The first char is base + charOffset, and each later char adds a table delta
                // XORed with mask to the previous one, so every char depends on all earlier ones
                // while the index walks the table backwards.
                char current = (char) (base + charOffset);
                sb.append(current);
                while (pos < length) {
                    short delta;
                    if (byteKeys != null) {
                        delta = (byte) (byteKeys[index] + key);
                    } else {
                        delta = (short) (shortKeys[index] + key);
                    }
                    index--;
                    current += delta ^ mask;
                    sb.append(current);
                    pos++;
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            // Any failure, such as an out-of-range table index, propagates as the original
            // throwable rather than being wrapped.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
