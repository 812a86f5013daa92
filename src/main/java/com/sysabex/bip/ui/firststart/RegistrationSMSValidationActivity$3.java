/*
 * Callback for the activity. On success it compares the device's SDK level with a threshold and
 * calls access$2800 when the level reaches it, otherwise it passes "" to access$2900. On failure
 * it logs a decoded title and message at INFO, then passes "" to access$2900. decodeString reads
 * its input from bytes, chars or ints, as chosen by two static flags that decodeStringInit sets
 * once. Static counters advanced on each call pick branches by their parity, including which
 * threshold applies.
 */
package com.sysabex.bip.ui.firststart;

import android.os.Build;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.ResultCallback;

final class RegistrationSMSValidationActivity$3 implements ResultCallback {
    // The rotating counters and the null calls they guard are control-flow obfuscation.
    private static int charOffset;
    private static int rotatingIndex;
    /**
     * Set to true by decodeStringInit, so decodeString reads only the byte array and ignores the
     * int and char arguments; this is why the callers pass null for those two.
     */
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;
    private static int rotatingSeed;
    private static char[] decodeTable;
    private RegistrationSMSValidationActivity activity;

    static {
        decodeStringInit();
    }

    RegistrationSMSValidationActivity$3(RegistrationSMSValidationActivity registrationSMSValidationActivity) {
        this.activity = registrationSMSValidationActivity;
    }

    @Override
    public final void onSuccess() {
        int step = rotatingIndex + 35;
        rotatingSeed = step % 128;
        boolean supported;
        // An even counter sum compares SDK_INT with 103 and an odd one with 28; supported becomes
        // true only when SDK_INT reaches the chosen value.
        if (step % 2 == 0 ? Build.VERSION.SDK_INT >= 103 : Build.VERSION.SDK_INT >= 28) {
            int next = rotatingSeed + 115;
            rotatingIndex = next % 128;
            int parity = next % 2;
            supported = true;
            int last = rotatingSeed + 39;
            rotatingIndex = last % 128;
            int lastParity = last % 2;
        } else {
            supported = false;
        }
        if (supported) {
            RegistrationSMSValidationActivity.access$2800(this.activity);
            return;
        }
        RegistrationSMSValidationActivity.access$2900(this.activity, "");
    }

    @Override
    public final void onFailure() {
        int step = rotatingSeed + 5;
        rotatingIndex = step % 128;
        // Both branches log with source 0 at INFO and differ only in the offsets passed for
        // decoding title and message.
        if (step % 2 == 0) {
            String title = decodeString(null, new byte[]{}, null, 127).intern();
            String message = decodeString(null, new byte[]{}, null, 127).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, title, message, null);
        } else {
            String title = decodeString(null, new byte[]{}, null, 96).intern();
            String message = decodeString(null, new byte[]{}, null, 51).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, title, message, null);
        }
        RegistrationSMSValidationActivity.access$2900(this.activity, "");
        int next = rotatingSeed + 15;
        rotatingIndex = next % 128;
        if (next % 2 == 0) {
            return;
        }
        ((RegistrationSMSValidationActivity$3) null).baseHashCode();
    }

    // Decodes an obfuscated string constant by reversed lookups into the decode table.
    private static String decodeString(int[] ints, byte[] bytes, char[] chars, int offset) {
        // Every path builds each output char as a table entry minus shift, reading the input from
        // its last element to its first, so the output order is the reverse of the input. The int
        // and char paths subtract offset from the input value before the lookup.
        char[] table = decodeTable;
        int shift = charOffset;
        if (!decodeFromBytes) {
            if (decodeFromChars) {
                int step = rotatingSeed + 87;
                rotatingIndex = step % 128;
                int parity = step % 2;
                // This path needs a non-null chars array; ints and bytes are not read here.
                int length = chars.length;
                char[] decoded = new char[length];
                for (int index = 0; index < length; index++) {
                    decoded[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(decoded);
            }
            int length = ints.length;
            char[] decoded = new char[length];
            for (int index = 0; index < length; index++) {
                decoded[index] = (char) (table[ints[length - 1 - index] - offset] - shift);
                int step = rotatingSeed + 53;
                rotatingIndex = step % 128;
                int parity = step % 2;
            }
            return new String(decoded);
        }
        int step = rotatingIndex + 17;
        rotatingSeed = step % 128;
        int parity = step % 2;
        int length = bytes.length;
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            // Bytes are signed, so offset is added to the raw value before the lookup. For
            // example, byte -100 with offset 127 reads table[27], and the char is that entry minus
            // 198.
            decoded[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
        }
        return new String(decoded);
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    /**
     * Called once from the static block, so the flags select the byte path before the first decode
     * runs.
     */
    private static void decodeStringInit() {
        decodeTable = new char[]{};
        rotatingSeed = 1;
        charOffset = 198;
        rotatingIndex = 0;
        decodeFromBytes = true;
        decodeFromChars = true;
    }
}
