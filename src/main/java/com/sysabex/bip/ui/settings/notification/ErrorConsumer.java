package com.sysabex.bip.ui.settings.notification;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharCipher;
import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer {
    private static int keyCounter = 1;
    private static char keyChar = '\u0005';
    private static int keyState;
    private static char[] keyChars = {};

    private NotificationItemSettingsFragment fragment;
    private int requestId;
    private boolean enabled;

    @Override
    public final void accept(Object value) {
        int step = keyState + 95;
        keyCounter = step % 128;
        Throwable th = (Throwable) value;
        String tag = decode(11, (byte) 52, new char[]{}).intern();
        String message = decode(37, (byte) 118, new char[]{}).intern();
        BIPLogSeverity bIPLogSeverity = BIPLogSeverity.ERROR;
        boolean checked = false;
        AppLogger.INSTANCE.log(0, bIPLogSeverity, tag, message, th);
        NotificationItemSettingsFragment notificationItemSettingsFragment = this.fragment;
        int id = this.requestId;
        if (!this.enabled) {
            int checkStep = keyState + 3;
            keyCounter = checkStep % 128;
            if (checkStep % 2 != 0) {
                checked = true;
            }
        }
        NotificationItemSettingsFragment.applyItemChecked(notificationItemSettingsFragment, id, checked);
    }

    // Decodes a string enciphered in character pairs with a keyed square table.
    private static String decode(int length, byte offset, char[] data) {
        char[] table = keyChars;
        char key = keyChar;
        char[] result = new char[length];
        if (length % 2 != 0) {
            int step = keyCounter + 29;
            keyState = step % 128;
            if (step % 2 != 0) {
                length += 37;
                result[length] = (char) (data[length] - offset);
            } else {
                length--;
                result[length] = (char) (data[length] - offset);
            }
        }
        if (length > 1) {
            int index = 0;
            while (index < length) {
                char first = data[index];
                int next = index + 1;
                char second = data[next];
                if (first == second) {
                    result[index] = (char) (first - offset);
                    result[next] = (char) (second - offset);
                    int equalStep = keyCounter + 55;
                    keyState = equalStep % 128;
                } else {
                    int row1 = CharCipher.rowOf(first, key);
                    int column1 = CharCipher.columnOf(first, key);
                    int row2 = CharCipher.rowOf(second, key);
                    int column2 = CharCipher.columnOf(second, key);
                    if (column1 == column2) {
                        int columnStep = keyState + 5;
                        keyCounter = columnStep % 128;
                        int nextRow1 = CharCipher.shift(row1, key);
                        int nextRow2 = CharCipher.shift(row2, key);
                        int index1 = CharCipher.indexAt(nextRow1, column1, key);
                        int index2 = CharCipher.indexAt(nextRow2, column2, key);
                        result[index] = table[index1];
                        result[next] = table[index2];
                    } else if (row1 == row2) {
                        int rowStep = keyCounter + 89;
                        keyState = rowStep % 128;
                        int nextColumn1 = CharCipher.shift(column1, key);
                        int nextColumn2 = CharCipher.shift(column2, key);
                        int index1 = CharCipher.indexAt(row1, nextColumn1, key);
                        int index2 = CharCipher.indexAt(row2, nextColumn2, key);
                        result[index] = table[index1];
                        result[next] = table[index2];
                    } else {
                        int index1 = CharCipher.indexAt(row1, column2, key);
                        int index2 = CharCipher.indexAt(row2, column1, key);
                        result[index] = table[index1];
                        result[next] = table[index2];
                    }
                }
                index += 2;
                int loopStep = keyCounter + 81;
                keyState = loopStep % 128;
            }
        }
        return new String(result);
    }

    ErrorConsumer(NotificationItemSettingsFragment notificationItemSettingsFragment, int i, boolean z) {
        this.fragment = notificationItemSettingsFragment;
        this.requestId = i;
        this.enabled = z;
    }
}
