/*
 * Callback that hands an operation's outcome back to the activity it was built with. Both outcomes
 * end by passing "" to access$2900, and failure first logs a decoded title and message at INFO.
 * Static counters are advanced on every call, and their parity picks which branch runs.
 * decodeString needs decodeTable, which the static initializer sets before any instance exists.
 */
package com.sysabex.bip.ui.firststart;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.ResultCallback;
import common.XteaCipher;

final class RegistrationSMSValidationActivity$2 implements ResultCallback {
    // The rotating counters and the divisions by zero they guard are control-flow obfuscation.
    private static int rotatingIndex;
    private static int rotatingSeed;
    private static int[] decodeTable;
    /**
     * Activity that receives the outcome; set once in the constructor and never reassigned.
     */
    private RegistrationSMSValidationActivity activity;

    RegistrationSMSValidationActivity$2(RegistrationSMSValidationActivity registrationSMSValidationActivity) {
        this.activity = registrationSMSValidationActivity;
    }

    @Override
    public final void onSuccess() {
        int step = rotatingIndex + 73;
        rotatingSeed = step % 128;
        int parity = step % 2;
        RegistrationSMSValidationActivity.access$2900(this.activity, "");
        int next = rotatingIndex + 91;
        rotatingSeed = next % 128;
        if (next % 2 != 0) {
            return;
        }
        int trap = 13 / 0;
    }

    @Override
    public final void onFailure() {
        // The parity of the advanced counter picks which pair of decoded strings and which first
        // log argument, 0 or 1, are used; both paths then reach the same access$2900 call.
        int step = rotatingSeed + 25;
        rotatingIndex = step % 128;
        if (step % 2 == 0) {
            String title = decodeString(new int[]{}, 33).intern();
            String message = decodeString(new int[]{}, 31).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, title, message, null);
        } else {
            String title = decodeString(new int[]{}, 40).intern();
            String message = decodeString(new int[]{}, 3).intern();
            AppLogger.LogWriter.log(1, BIPLogSeverity.INFO, title, message, null);
        }
        RegistrationSMSValidationActivity.access$2900(this.activity, "");
    }

    // Decodes an obfuscated string constant in blocks of four chars and keeps the first length chars.
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        // Each int carries two chars in its high and low 16 bits, so two ints fill one four-char
        // block and the output holds twice as many chars as there are ints. For example, 4 ints
        // give 8 chars. An odd count makes the read of encoded[next] run past the end.
        char[] decoded = new char[encoded.length << 1];
        // The cipher gets a copy, so any change it makes to the key leaves decodeTable as it was
        // for the next call.
        int[] key = (int[]) decodeTable.clone();
        int index = 0;
        while (index < encoded.length) {
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int next = index + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            XteaCipher.transform(block, key, false);
            int offset = index << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
            index += 2;
            int step = rotatingIndex + 121;
            rotatingSeed = step % 128;
            int parity = step % 2;
        }
        // Only the first length chars are kept and the rest of the block padding is dropped. For
        // example, 4 ints decode to 8 chars and length 5 keeps 5 of them. A length above
        // decoded.length makes the String constructor throw.
        String result = new String(decoded, 0, length);
        int step = rotatingSeed + 19;
        rotatingIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 81 / 0;
        }
        return result;
    }

    static {
        decodeStringInit();
    }

    /**
     * Runs once from the static block, so the counters and the key table are set before any
     * callback or decode uses them.
     */
    private static void decodeStringInit() {
        rotatingIndex = 0;
        rotatingSeed = 1;
        decodeTable = new int[]{};
    }
}
