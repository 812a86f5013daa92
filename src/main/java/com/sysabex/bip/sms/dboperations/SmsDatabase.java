package com.sysabex.bip.sms.dboperations;

import androidx.room.RoomDatabase;
import android.content.Context;

import androidx.room.Room;
import o.SmsDao;

public abstract class SmsDatabase extends RoomDatabase {
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    private static int charShift = 119;
    private static SmsDatabase instance;

    public static synchronized SmsDatabase getInstance(Context context) {
        int i = flowSeed + 25;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            SmsDatabase smsDatabase = instance;
            // Always throws a NullPointerException
            int length = ((Object[]) null).length;
            if (smsDatabase != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }

        Context applicationContext = context.getApplicationContext();
        char[] encodedName = {'\n', '\u0004', '\n', '\ufff9', '\ufffb', '\ufff6'};
        instance = (SmsDatabase) Room.databaseBuilder(applicationContext, SmsDatabase.class, decode(224, 3, true, encodedName, 6).intern()).build();
        int i2 = flowSeed + 7;
        flowCounter = i2 % 128;
        return instance;
    }

    // Shifts each char by the key values, rotates the result left by the given amount and optionally reverses it
    private static String decode(int base, int rotation, boolean reverse, char[] encoded, int length) {
        char[] decoded = new char[length];
        int index = 0;
        while (index < length) {
            int step = flowSeed + 37;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                decoded[index] = (char) (base >>> encoded[index]);
                decoded[index] *= charShift;
                index += 29;
                continue;
            }
            decoded[index] = (char) (encoded[index] + base);
            decoded[index] -= charShift;
            index++;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            int step = flowSeed + 81;
            flowCounter = step % 128;
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }

    public abstract SmsDao getSmsDao();
}
