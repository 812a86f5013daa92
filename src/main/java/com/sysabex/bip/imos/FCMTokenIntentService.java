/*
 * An IntentService that hands each delivered intent, with the application context, to
 * IntentRouter.route, and takes its worker name from decodeString. flowSeed is only read in this
 * class, so it stays 1. onHandleIntent computes 1 + 89 = 90, which is even, so it always takes the
 * plain route call in the else branch. The second check computes 1 + 95 = 96, also even, so its
 * block never runs.
 */
package com.sysabex.bip.imos;

import android.app.IntentService;
import android.content.Intent;

import common.KeyStepper;
import o.IntentRouter;

public class FCMTokenIntentService extends IntentService {
    // Step counters; the branches on their parity only pad the real work.
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    private static int maskInt = 0;
    private static char maskChar = '\ue2a5';
    private static long maskLong = 0L;

    public FCMTokenIntentService() {
        // IntentService uses this interned string, decoded by decodeString, to name its worker
        // thread.
        super(decodeString(-1748689582, new char[]{}, new char[]{}, '\0', new char[]{}).intern());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int i = flowSeed + 89;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            IntentRouter.route(intent, getApplicationContext());
            ((FCMTokenIntentService) null).superHashCode();
        } else {
            IntentRouter.route(intent, getApplicationContext());
        }
        int i1 = flowSeed + 95;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Builds a string as long as charsArray. Both tables are cloned, so the caller's arrays are
     * not written. The first table entry is XORed with key, and the third extra entry is raised by
     * lengthOfStr. Then, for each index, KeyStepper.shift updates the tables before that output
     * char is computed.
     */
    private static String decodeString(int lengthOfStr, char[] charTable, char[] extraCharsTable, char key, char[] charsArray) {
        int i2 = flowSeed + 37;
        flowCounter = i2 % 128;
        char[] chars = charTable.clone();
        char[] extraChars = extraCharsTable.clone();
        chars[0] = (char) (chars[0] ^ key);
        extraChars[2] = (char) (extraChars[2] + ((char) lengthOfStr));
        char[] chars2 = new char[charsArray.length];
        int i4 = 0;
        while (true) {
            if (i4 >= charsArray.length) {
                return new String(chars2);
            }
            KeyStepper.shift(chars, extraChars, i4);
            // (i4 + 3) % 4 cycles through table slots 3, 0, 1, 2 for indexes 0, 1, 2, 3, so chars
            // needs at least four entries.
            chars2[i4] = (char) ((int) (charsArray[i4] ^ chars[((i4 + 3) % 4)] ^ maskLong ^ maskInt ^ maskChar));
            i4++;
            int i5 = flowSeed + 119;
            flowCounter = i5 % 128;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
