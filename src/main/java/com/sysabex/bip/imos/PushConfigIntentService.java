/*
 * An IntentService that builds a PushConfigIntentManager on the application context for each
 * intent and lets its handle method do the work. The service's worker name comes from
 * decodeString.
 */
package com.sysabex.bip.imos;

import android.app.IntentService;
import android.content.Intent;

public class PushConfigIntentService extends IntentService {
    /** The push token's extra (GCMTokenIntentService puts the token under this key). */
    public static final String TOKEN_EXTRA = "TOKEN";

    // Step counters; the branches on their parity only pad the real work.
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    private static long decodeKey = -3106890000821147772L;
    private static char[] encodedChars = {};

    public PushConfigIntentService() {
        super(decodeString(23, '\0', 0).intern());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A fresh manager per intent, so no manager state is kept in this service between intents.
        PushConfigIntentManager manager = new PushConfigIntentManager(getApplicationContext());
        manager.handle(intent);
        int i = flowCounter + 113;
        flowSeed = i % 128;
    }

    /**
     * Each of the lengthOfStr chars is encodedChars[offset + i] XORed with i * decodeKey and with
     * key, then cut to 16 bits by the char cast. At i = 0 the product term is 0, so the first char
     * is just encodedChars[offset] ^ key. offset + lengthOfStr must stay within encodedChars.
     */
    private static String decodeString(int lengthOfStr, char key, int offset) {
        int i = flowSeed + 17;
        flowCounter = i % 128;
        char[] chars = new char[lengthOfStr];
        int i3 = 0;
        while (true) {
            if (i3 < lengthOfStr) {
                int i5 = flowSeed + 95;
                flowCounter = i5 % 128;
                chars[i3] = (char) (int) (encodedChars[offset + i3] ^ ((long) i3 * decodeKey) ^ ((long) key));
                i3++;
            } else {
                return new String(chars);
            }
        }
    }
}
