/*
 * Builds a single Room database instance, naming its file with a string rebuilt at run time from
 * an int array through CharCipher. The static counters phaseIndex and recycleIndex are rewritten
 * on every call to getInstance and decryptString, and their parity picks branches, so call order
 * affects later results.
 */
package com.sysabex.bip.push;

import androidx.room.RoomDatabase;
import android.content.Context;

import o.CharCipher;
import common.RoomFactory;
import common.TimsDao;

public abstract class TimsRoomDatabase extends RoomDatabase {
    /**
     * Set once inside the synchronized getInstance, so two threads cannot build it twice.
     */
    private static TimsRoomDatabase instance;
    // Rolling counters that steer the branches below.
    private static int phaseIndex = 0;
    private static int recycleIndex = 1;
    /**
     * Cloned before each decode, so processBlock works on a private copy.
     */
    private static int[] keyTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public abstract TimsDao getDao();

    public static synchronized TimsRoomDatabase getInstance(Context context) {
        int state = phaseIndex + 65;
        recycleIndex = state % 128;
        if (instance == null) {
            int next = recycleIndex + 111;
            phaseIndex = next % 128;
            // Keeping the application context stops the singleton holding a caller's activity.
            Context context2 = context.getApplicationContext();
            int[] encodedName = {1915881289, 76185837, -744667378, -394753386, 1186389117, -1384358345, 359820324, 1639003657};
            // The counter decides how many decoded chars form the database name.
            int nameLength = next % 2 != 0 ? 118 : 14;
            instance = (TimsRoomDatabase) RoomFactory.databaseBuilder(context2, TimsRoomDatabase.class, decryptString(encodedName, nameLength).intern()).build();
        }
        return instance;
    }

    /**
     * Splits each int into two 16-bit chars, high half first, and keeps only the first length
     * chars.
     */
    private static String decryptString(int[] encoded, int length) {
        int index;
        char[] block, chars;
        int[] keys;
        int step = recycleIndex + 17;
        phaseIndex = step % 128;
        if (step % 2 != 0) {
            block = new char[4];
            chars = new char[encoded.length >> 1];
            keys = (int[]) keyTable.clone();
            index = 1;
        } else {
            block = new char[4];
            chars = new char[encoded.length << 1];
            keys = (int[]) keyTable.clone();
            index = 0;
        }
        step = phaseIndex + 79;
        recycleIndex = step % 128;
        // Each pair of ints holds four chars that are deciphered in place.
        while (index < encoded.length) {
            step = recycleIndex + 59;
            phaseIndex = step % 128;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            CharCipher.processBlock(block, keys, false);
            // Output starts at twice the int index: with eight ints, index 0, 2, 4 and 6 fill
            // chars 0-3, 4-7, 8-11 and 12-15.
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
        }
        // With eight ints and a length of 14, the last two of 16 chars are dropped.
        return new String(chars, 0, length);
    }
}
