/*
 * Callback whose success calls access$2700 on the activity and whose failure logs a decoded title
 * and message at INFO. decodeString undoes a per-string XOR, using the array's first char as a
 * seed together with decodeKey, which the static initializer sets once. Static counters are
 * advanced on each call.
 */
package com.sysabex.bip.ui.firststart;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.ResultCallback;

final class RegistrationSMSValidationActivity$4 implements ResultCallback {
    // The rotating counters and the traps they guard are control-flow obfuscation.
    private static int rotatingIndex;
    /**
     * Mixed into every decoded char by XOR; only its low 16 bits survive the cast to char.
     */
    private static long decodeKey;
    private static int rotatingSeed;
    private RegistrationSMSValidationActivity activity;

    static {
        decodeStringInit();
    }

    RegistrationSMSValidationActivity$4(RegistrationSMSValidationActivity registrationSMSValidationActivity) {
        this.activity = registrationSMSValidationActivity;
    }

    @Override
    public final void onSuccess() {
        int step = rotatingSeed + 115;
        rotatingIndex = step % 128;
        int parity = step % 2;
        RegistrationSMSValidationActivity.access$2700(this.activity);
        int next = rotatingIndex + 67;
        rotatingSeed = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final void onFailure() {
        int step = rotatingIndex + 59;
        rotatingSeed = step % 128;
        int parity = step % 2;
        String title = decodeString(new char[]{}).intern();
        String message = decodeString(new char[]{}).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, title, message, null);
        int next = rotatingSeed + 35;
        rotatingIndex = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int trap = ((Object[]) null).length;
    }

    // Decodes an obfuscated string constant; the first char is the per-string seed.
    private static String decodeString(char[] encoded) {
        int step = rotatingSeed + 39;
        rotatingIndex = step % 128;
        char seed;
        int size;
        // encoded[0] is read on both branches, so an empty array throws before any decoding.
        if (step % 2 != 0) {
            seed = encoded[0];
            size = encoded.length % 1;
        } else {
            seed = encoded[0];
            // The first char is the seed rather than text, so the output is one char shorter than
            // the input.
            size = encoded.length - 1;
        }
        char[] decoded = new char[size];
        for (int index = 1; index < encoded.length; index++) {
            int inner = rotatingIndex + 37;
            rotatingSeed = inner % 128;
            int innerParity = inner % 2;
            // Char i is XORed with i times the seed and with decodeKey, and the cast keeps the low
            // 16 bits. For example, seed 3 at index 2 XORs with 6 and with the key's low bits.
            decoded[index - 1] = (char) (int) (encoded[index] ^ index * seed ^ decodeKey);
            int after = rotatingSeed + 117;
            rotatingIndex = after % 128;
            int afterParity = after % 2;
        }
        String result = new String(decoded);
        int last = rotatingIndex + 45;
        rotatingSeed = last % 128;
        if (last % 2 != 0) {
            return result;
        }
        int trap = 47 / 0;
        return result;
    }

    /**
     * Run once from the static block, before any decode can read decodeKey or the counters.
     */
    private static void decodeStringInit() {
        rotatingIndex = 0;
        decodeKey = -5203511837747502927L;
        rotatingSeed = 1;
    }
}
