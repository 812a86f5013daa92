/*
 * Reacts to the end of a call session. onResult logs a decoded tag and message, resets
 * CoreManager, and releases the manager's current session using the value from
 * CallManager.access$2400. It then clears both the manager's session reference and the static
 * CallManager.sessionActive flag. The decode helper builds text from a byte, char or int array by
 * looking each value up in charTable.
 */
package com.sysabex.bip.voip.call;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import unnamed.CoreManager;
import common.ResultObserver;

final class CallManager$7 extends ResultObserver
{
    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    private static int roundCounter = 1;
    private static int charOffset = 58;
    private static int stepCounter;
    private static char[] charTable = {};
    private CallManager manager;

    CallManager$7(CallManager manager)
    {
        this.manager = manager;
    }

    /**
     * Releases the current session and clears its state.
     */
    @Override
    public final void onResult(Object result)
    {
        int next = roundCounter + 13;
        stepCounter = next % 128;
        String tag = decode(null,
                new byte[]{}, null, 127).intern();
        String message = decode(null,
                new byte[]{}, null, 127).intern();
        AppLogger.instance.log(0, BIPLogSeverity.INFO, tag, message, null);
        // release reads currentSession, so it must run before that field is set to null below, and
        // sessionActive is cleared only after the release.
        CoreManager.reset();
        CoreManager.release(manager.currentSession, CallManager.access$2400(manager));
        manager.currentSession = null;
        CallManager.sessionActive = false;
        int after = roundCounter + 83;
        stepCounter = after % 128;
    }

    /**
     * Decodes an obfuscated string from whichever source array the flags select.
     */
    private static String decode(int[] ints, byte[] bytes, char[] chars, int shift)
    {
        char[] table = charTable;
        int offset = charOffset;
        // decodeBytes and decodeChars start as true and are never assigned in this class, so the
        // byte path is the one taken.
        boolean useBytes = decodeBytes;
        int index = 0;
        if (useBytes)
        {
            int length = bytes.length;
            char[] decoded = new char[length];
            while (index < length)
            {
                // roundCounter is never written in this class and stays 1, so step is 10, which is
                // even, and the else branch runs.
                int step = roundCounter + 9;
                stepCounter = step % 128;
                if (step % 2 != 0)
                {
                    decoded[index] = (char) (table[bytes[length / 1 / index] >>> shift] >> offset);
                    index += 6;
                }
                else
                {
                    // Bytes are read from the end, so the output comes out reversed: for a 3-byte
                    // input, index 0 reads bytes[2]. The byte plus shift indexes charTable, and
                    // charOffset (58) is subtracted from the entry.
                    decoded[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                    index++;
                }
                int after = roundCounter + 57;
                stepCounter = after % 128;
            }
            return new String(decoded);
        }
        if (decodeChars)
        {
            int length = chars.length;
            char[] decoded = new char[length];
            while (index < length)
            {
                // This does the same reversed lookup as the byte path, except that shift is
                // subtracted from the source value instead of added.
                decoded[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                index++;
                int step = roundCounter + 53;
                stepCounter = step % 128;
            }
            return new String(decoded);
        }
        int length = ints.length;
        char[] decoded = new char[length];
        for (; index < length; index++)
        {
            decoded[index] = (char) (table[ints[length - 1 - index] - shift] - offset);
        }
        return new String(decoded);
    }
}
