/*
 * Logs each Throwable it receives at INFO level through AppLogger, with tag and message text
 * rebuilt at run time by decode from a table and key. The static initializer fills those through
 * initDecodeState before INSTANCE is created. The static counters sequence and rotation are
 * stepped on each call and in each loop pass, and each is stored modulo 128, so both stay in 0 to
 * 127. sneakyThrow lets decode pass any Throwable out unchanged without declaring it.
 */
package com.sysabex.bip.ui.search;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.Consumer;

final class SearchGroupPhotosActivity$3<T> implements Consumer {
    /**
     * Chooses the char array over the int array in decode when decodeReady is false.
     */
    private static boolean decodeEnabled;
    /**
     * Lookup table for decode; each output char is a table entry minus decodeKey.
     */
    private static char[] decodeTable;
    private static int decodeKey;
    /**
     * While true, decode reads its byte array and never reaches the other two.
     */
    private static boolean decodeReady;
    private static int sequence = 1;
    /**
     * Shared instance, created only after initDecodeState has set the decode fields.
     */
    public static final SearchGroupPhotosActivity$3 INSTANCE;
    private static int rotation;

    static {
        // Must run first, because INSTANCE and any decode call depend on the table, key and flags
        // being set.
        initDecodeState();
        INSTANCE = new SearchGroupPhotosActivity$3<>();
        // With sequence at its initial 1, next is 34, so rotation starts at 34.
        int next = sequence + 33;
        rotation = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            try {
                ((SearchGroupPhotosActivity$3) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void onChanged(Object value) {
        int next = rotation + 115;
        sequence = next % 128;
        int parity = next % 2;
        // A value that is not a Throwable throws ClassCastException here.
        Throwable error = (Throwable) value;
        String tag = decode(null,
                new byte[]{}, null, 127).intern();
        String message = decode(null, new byte[]{}, null, 127).intern();
        // The error travels in the argument array, while the parameter after the message is passed
        // as null.
        Object[] args = {error};
        AppLogger.LogWriter.logWithArgs(0, BIPLogSeverity.INFO, tag, message, null, args);
        int after = sequence + 1;
        rotation = after % 128;
        if ((after % 2 != 0 ? 57 : 31) != 31) {
            try {
                ((SearchGroupPhotosActivity$3) null).baseHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Rebuilds an obfuscated string constant from one of the index arrays through the lookup table.
    private static String decode(int[] codes, byte[] bytes, char[] chars, int offset) {
        // Any Throwable from the body, checked or not, leaves unchanged through sneakyThrow.
        try {
            int next = sequence + 63;
            rotation = next % 128;
            int parity = next % 2;
            int index = 0;
            char[] table;
            int key;
            Exception error;
            byteDecoding: {
                if ((parity != 0 ? 0 : 1) != 1) {
                    table = decodeTable;
                    key = decodeKey;
                    boolean ready = decodeReady;
                    int branch;
                    try {
                        int trap = 12 / 0;
                        branch = ready ? 68 : 78;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (branch == 78) {
                        break byteDecoding;
                    }
                } else {
                    table = decodeTable;
                    key = decodeKey;
                    // Leaving the labelled block skips the byte path and falls through to the char
                    // or int path below.
                    if ((decodeReady ? 44 : 11) == 11) {
                        break byteDecoding;
                    }
                }
                // onChanged passes null for codes and chars, so its calls rely on decodeReady
                // being true to land on this byte path.
                int length = bytes.length;
                char[] result = new char[length];
                int step = rotation + 123;
                sequence = step % 128;
                int stepParity = step % 2;
                for (; index < length; index++) {
                    int current;
                    try {
                        current = rotation;
                    } catch (Exception e) {
                        error = e;
                        throw error;
                    }
                    int advanced = current + 33;
                    int wrapped = advanced % 128;
                    try {
                        sequence = wrapped;
                        int advancedParity = advanced % 2;
                    } catch (Exception e) {
                        error = e;
                        throw error;
                    }
                    // Input is read from its end, so output order is reversed. Each byte plus
                    // offset indexes the table and the key is subtracted. For example, with offset
                    // 127 a byte of -120 selects table[7], and the stored char is that entry's
                    // code minus 21.
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - key);
                }
                String decoded = new String(result);
                int last = rotation + 29;
                sequence = last % 128;
                int lastParity = last % 2;
                return decoded;
            }
            if ((decodeEnabled ? 1 : 0) != 0) {
                int length = chars.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    int current;
                    try {
                        current = sequence;
                    } catch (Exception e) {
                        error = e;
                        throw error;
                    }
                    int advanced = current + 11;
                    int wrapped = advanced % 128;
                    try {
                        rotation = wrapped;
                    } catch (Exception e) {
                        throw e;
                    }
                    int advancedParity = advanced % 2;
                    // Unlike the byte path, the char path subtracts offset before the lookup; it
                    // also reads from the end.
                    result[index] = (char) (table[chars[length - 1 - index] - offset] - key);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int pos = 0; (pos < length ? 0 : 1) == 0; pos++) {
                // The int path works like the char path, subtracting offset and reading codes from
                // the end.
                result[pos] = (char) (table[codes[length - 1 - pos] - offset] - key);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw expression only lets decode end here without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the key, both path flags and the table; the static initializer calls it before creating
     * INSTANCE.
     */
    static void initDecodeState() {
        decodeKey = 21;
        decodeEnabled = true;
        decodeReady = true;
        decodeTable = new char[]{};
    }

    /**
     * The cast to T is erased at run time, so t leaves as is and callers need no throws clause for
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
