/*
 * Logs a Throwable received from an RxJava stream at ERROR severity through AppLogger.logWriter,
 * with tag and message text built by decryptString. The static block must run initTable before
 * anything else, because decryptString reads gridSize and cipherTable. The static counters
 * flowState and flowSeed are shared by accept and decryptString, and each call moves them. In
 * accept, their parity picks which of two log calls is made.
 */
package com.sysabex.bip.ui.settings.notification;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.CharCipher;
import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer {
    /**
     * flowState and flowSeed stay in 0..127 because every update reduces them modulo 128.
     */
    private static int flowState;
    private static int flowSeed = 1;
    /**
     * gridSize is the side length of the square grid in cipherTable, so a cell index is built from
     * a column and a row in 0..gridSize-1.
     */
    private static char gridSize;
    private static char[] cipherTable;
    public static final ErrorLogger INSTANCE;

    static {
        initTable();
        INSTANCE = new ErrorLogger();
        // flowState is still 0 here, so flowSeed becomes 15.
        flowSeed = (flowState + 15) % 128;
    }

    @Override
    public final void accept(Object obj) {
        // With flowSeed at 15, step is 136, which is even, so flowState becomes 8 and the first
        // call takes the level-0 branch below.
        int step = flowSeed + 121;
        flowState = step % 128;
        if (step % 2 != 0) {
            // A non-Throwable argument fails this cast with ClassCastException before anything is
            // logged.
            Throwable throwable = (Throwable) obj;
            AppLogger.logWriter.log(1, BIPLogSeverity.ERROR, decryptString(25, (byte) 49, new char[]{}).intern(), decryptString(115, (byte) 70, new char[]{}).intern(), throwable);
            return;
        }
        Throwable throwable = (Throwable) obj;
        AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decryptString(11, (byte) 84, new char[]{}).intern(), decryptString(33, (byte) 73, new char[]{}).intern(), throwable);
    }

    // Decodes an encrypted string literal pairwise over a square character grid.
    private static String decryptString(int length, byte offset, char[] encoded) {
        char[] table = cipherTable;
        char size = gridSize;
        char[] result = new char[length];
        // An odd length leaves a lone last character, which is decoded by subtracting offset
        // alone; length then drops to the even prefix so the pair loop never reads past the end.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (encoded[length] - offset);
        }
        if (length > 1) {
            flowSeed = (flowState + 125) % 128;
            for (int i = 0; i < length; i += 2) {
                flowState = (flowSeed + 93) % 128;
                char first = encoded[i];
                char second = encoded[i + 1];
                // When both characters of a pair are equal, they can't be placed as two grid
                // cells, so each is decoded by subtracting offset.
                if (first == second) {
                    result[i] = (char) (first - offset);
                    result[i + 1] = (char) (second - offset);
                } else {
                    int firstColumn = CharCipher.column(first, size);
                    int firstRow = CharCipher.row(first, size);
                    int secondColumn = CharCipher.column(second, size);
                    int secondRow = CharCipher.row(second, size);
                    // For a pair in the same row, each character is replaced by the cell at the
                    // column CharCipher.next gives for its own column, keeping the row.
                    if (firstRow == secondRow) {
                        int shiftedFirst = CharCipher.next(firstColumn, size);
                        int shiftedSecond = CharCipher.next(secondColumn, size);
                        result[i] = table[CharCipher.cellIndex(shiftedFirst, firstRow, size)];
                        result[i + 1] = table[CharCipher.cellIndex(shiftedSecond, secondRow, size)];
                        flowSeed = (flowState + 41) % 128;
                    } else if (firstColumn != secondColumn) {
                        result[i] = table[CharCipher.cellIndex(firstColumn, secondRow, size)];
                        result[i + 1] = table[CharCipher.cellIndex(secondColumn, firstRow, size)];
                    } else {
                        flowState = (flowSeed + 9) % 128;
                        int shiftedFirst = CharCipher.next(firstRow, size);
                        int shiftedSecond = CharCipher.next(secondRow, size);
                        result[i] = table[CharCipher.cellIndex(firstColumn, shiftedFirst, size)];
                        result[i + 1] = table[CharCipher.cellIndex(secondColumn, shiftedSecond, size)];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initTable() {
        gridSize = 5;
        cipherTable = new char[]{};
    }
}
