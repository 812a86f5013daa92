/*
 * Logs a Throwable from an RxJava stream at ERROR severity through AppLogger.logWriter, with its
 * tag and message decoded by decryptString. The static block sets the key before INSTANCE exists,
 * so every decode sees it.
 */
package com.sysabex.bip.ui.settings.notification;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharDecrypter;
import io.reactivex.functions.Consumer;

final class ThrowableLogger<T> implements Consumer {
    private static int flowSeed = 1;
    private static long cipherKey;
    public static final ThrowableLogger INSTANCE;
    private static int flowState;

    static {
        initKey();
        INSTANCE = new ThrowableLogger();
        flowState = (flowSeed + 87) % 128;
    }

    @Override
    public final void accept(Object obj) {
        // flowSeed is 1 here, so flowState becomes 30 both before and after logging.
        flowState = (flowSeed + 29) % 128;
        Throwable throwable = (Throwable) obj;
        AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decryptString(new char[]{}).intern(), decryptString(new char[]{}).intern(), throwable);
        flowState = (flowSeed + 29) % 128;
    }

    // Decodes an encrypted string literal.
    private static String decryptString(char[] encoded) {
        flowState = (flowSeed + 105) % 128;
        long key = cipherKey;
        char[] decrypt = CharDecrypter.decrypt(key, encoded);
        flowSeed = (flowState + 31) % 128;
        // Starting at 4 leaves the first four characters as key material; each later character is
        // XORed with character i % 4 and with (i - 4) * cipherKey cut to 16 bits, and the returned
        // string drops those first four.
        for (int i = 4; i < decrypt.length; i++) {
            flowSeed = (flowState + 43) % 128;
            decrypt[i] = (char) (decrypt[i] ^ (decrypt[i % 4] ^ (((long) (i - 4)) * cipherKey)));
        }
        return new String(decrypt, 4, decrypt.length - 4);
    }

    static void initKey() {
        cipherKey = 5971514057631287788L;
    }
}
