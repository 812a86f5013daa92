/*
 * Acts as a pass-through screen. When FeatureFlags reports enabled and the launching intent
 * carries a string extra, the value goes to NavigationHelper.open. Without the extra, it shows a
 * dialog and writes a log entry instead. The activity then finishes within onCreate. The static
 * decode fields are state shared with decodeString, which builds the extra key, dialog text and
 * log strings; onCreate also advances that state.
 */
package com.sysabex.bip.ui.remote.messaging;

import android.os.Bundle;

import com.sysabex.bip.ui.base.TranslucentActivity;

import common.DialogFactory;
import common.FeatureFlags;
import common.Logger;
import com.sysabex.bip.ui.navigation.NavigationHelper;

public class BipPhoneMessagingActivity extends TranslucentActivity {

    /**
     * decodeCounter and decodeState update each other: each step adds a constant to one and stores
     * the sum mod 128 in the other, keeping both in 0..127.
     */
    private static int decodeCounter = 0;
    private static int decodeState = 1;
    private static boolean decodeUseChars = true;
    private static char[] decodeTable = {};
    /**
     * decodeUseBytes and decodeUseChars choose which key array decodeString reads.
     */
    private static boolean decodeUseBytes = true;
    private static int decodeSalt = 70;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // For example, decodeCounter 0 gives counter 65, so decodeState becomes 65.
        int counter = decodeCounter + 65;
        decodeState = counter % 128;
        super.onCreate(savedInstanceState);
        // The flag is read after super.onCreate. When it is off, the method skips straight to
        // finish.
        boolean enabled = FeatureFlags.isEnabled();
        if (counter % 2 == 0) {
            // Deliberately fails with a NullPointerException on this path
            ((BipPhoneMessagingActivity) null).baseHashCode();
        }
        if (enabled) {
            // Each call passes identical arguments, and intern returns the canonical String
            // instance for the result.
            if (getIntent().hasExtra(decodeString(null, new byte[]{}, null, 127).intern())) {
                String url = getIntent().getStringExtra(decodeString(null, new byte[]{}, null, 127).intern());
                // getInstance is called, but open is invoked statically.
                NavigationHelper.getInstance();
                NavigationHelper.open(this, url);
            } else {
                DialogFactory.create(decodeString(null, new byte[]{}, null, 127).intern(), 1).dialog.show();
                Logger.log(decodeString(null, new byte[]{}, null, 127).intern(), decodeString(null, new byte[]{}, null, 127).intern());
            }
        }
        // Reached after navigation, after the dialog, or directly when the flag is off.
        finish();
        int counter2 = decodeCounter + 49;
        decodeState = counter2 % 128;
        if (counter2 % 2 == 0) {
            ((BipPhoneMessagingActivity) null).baseHashCode();
        }
    }

    // Decodes an obfuscated string constant through the lookup table
    private static String decodeString(int[] intKeys, byte[] byteKeys, char[] charKeys, int offset) {
        // byteIndex starts at 1 and is reset to 0 only when nextState comes out even.
        int byteIndex = 1;
        int intIndex = 0;
        int counter = decodeCounter + 7;
        decodeState = counter % 128;
        char[] table = decodeTable;
        int salt = decodeSalt;
        String result;
        // With decodeUseBytes true, the byte-key branch below is the one taken.
        if (!decodeUseBytes) {
            if (decodeUseChars) {
                int length = charKeys.length;
                char[] output = new char[length];
                int index = 0;
                while (index < length) {
                    int nextState = decodeState + 77;
                    decodeCounter = nextState % 128;
                    if (nextState % 2 != 0) {
                        output[index] = (char) (table[charKeys[length >>> 1 >>> index] >> offset] * salt);
                        index += 48;
                    } else {
                        output[index] = (char) (table[charKeys[length - 1 - index] - offset] - salt);
                        index++;
                    }
                }
                return new String(output);
            }
            int length = intKeys.length;
            char[] output = new char[length];
            while (intIndex < length) {
                // Output position i reads key length-1-i, so the keys are consumed in reverse. The
                // key minus offset selects a table entry, and salt is subtracted from it.
                output[intIndex] = (char) (table[intKeys[length - 1 - intIndex] - offset] - salt);
                intIndex++;
            }
            return new String(output);
        } else {
            int nextState = decodeState + 83;
            decodeCounter = nextState % 128;
            int length = byteKeys.length;
            char[] output = new char[length];
            // For example, decodeState 1 gives nextState 84, decodeCounter becomes 84, and because
            // 84 is even, byteIndex is reset to 0.
            if (nextState % 2 == 0) {
                byteIndex = 0;
            }
            while (byteIndex < length) {
                // In this branch, offset is added to the key before the table lookup, unlike the
                // subtraction in the int and char branches.
                output[byteIndex] = (char) (table[byteKeys[length - 1 - byteIndex] + offset] - salt);
                byteIndex++;
                // Each loop pass advances decodeState from decodeCounter.
                int loopState = decodeCounter + 17;
                decodeState = loopState % 128;
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * Returns the identity hash from the superclass implementation.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
