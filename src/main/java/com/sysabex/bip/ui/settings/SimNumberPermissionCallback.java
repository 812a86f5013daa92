package com.sysabex.bip.ui.settings;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import common.PermissionCallback;
import o.StringCipher;

final class SimNumberPermissionCallback implements PermissionCallback {
    private static int flowCounterAlt;
    private static int flowCounter = 1;
    private static char cipherKey = '\u0005';
    private static char[] cipherTable = {};
    private NumberForContactUsActivity activity;
    private int index;

    SimNumberPermissionCallback(NumberForContactUsActivity activity, int countryIndex) {
        this.activity = activity;
        this.index = countryIndex;
    }

    @Override
    public final void onGranted() {
        flowCounter = (flowCounterAlt + 123) % 128;
        try {
            NumberForContactUsActivity.applySimPhoneNumber(activity, index);
        } catch (Exception e) {
            String logTag = decodeString(20, (byte) 13, new char[]{}).intern();
            String logMessage = decodeString(21, (byte) 2, new char[]{}).intern();
            AppLogger.instance.log(0, BIPLogSeverity.ERROR, logTag, logMessage, e);
            NumberForContactUsActivity.setCountryFromSim(activity, false);
            return;
        }
        flowCounterAlt = (flowCounter + 83) % 128;
    }

    @Override
    public final void onDenied() {
        flowCounter = (flowCounterAlt + 105) % 128;
    }

    // Decodes character pairs through the cipher table; equal pairs are only shifted back.
    private static String decodeString(int length, byte shift, char[] input) {
        char[] table = cipherTable;
        char key = cipherKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            flowCounter = (flowCounterAlt + 63) % 128;
            length--;
            output[length] = (char) (input[length] - shift);
            flowCounterAlt = (flowCounter + 79) % 128;
        }
        if (length > 1) {
            for (int pos = 0; pos < length; pos += 2) {
                char first = input[pos];
                int next = pos + 1;
                char second = input[next];
                if (first == second) {
                    flowCounterAlt = (flowCounter + 1) % 128;
                    output[pos] = (char) (first - shift);
                    output[next] = (char) (second - shift);
                } else {
                    int firstRow = StringCipher.rowOf(first, key);
                    int firstColumn = StringCipher.columnOf(first, key);
                    int secondRow = StringCipher.rowOf(second, key);
                    int secondColumn = StringCipher.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int firstShifted = StringCipher.shift(firstRow, key);
                        int secondShifted = StringCipher.shift(secondRow, key);
                        output[pos] = table[StringCipher.cellIndex(firstShifted, firstColumn, key)];
                        output[next] = table[StringCipher.cellIndex(secondShifted, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        flowCounter = (flowCounterAlt + 31) % 128;
                        int firstShifted = StringCipher.shift(firstColumn, key);
                        int secondShifted = StringCipher.shift(secondColumn, key);
                        output[pos] = table[StringCipher.cellIndex(firstRow, firstShifted, key)];
                        output[next] = table[StringCipher.cellIndex(secondRow, secondShifted, key)];
                    } else {
                        output[pos] = table[StringCipher.cellIndex(firstRow, secondColumn, key)];
                        output[next] = table[StringCipher.cellIndex(secondRow, firstColumn, key)];
                    }
                }
            }
        }
        return new String(output);
    }
}
