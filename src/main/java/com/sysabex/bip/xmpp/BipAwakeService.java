/*
 * This service logs an INFO entry through AppLogger when started and again when destroyed, and on
 * destruction it sends a broadcast whose action string comes from decode. It returns 1 from
 * onStartCommand and null from onBind. decode XORs each encoded character with a rolling mask that
 * ArrayMixer.step updates, plus the static mask fields. The static branchState and branchCounter
 * fields are shared by all methods and moved on modulo 128.
 */
package com.sysabex.bip.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sysabex.bip.R;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.ArrayMixer;

public class BipAwakeService extends Service {
    private static int maskInt;
    private static long maskLong = -2179910729441427024L;
    private static char maskChar;
    private static int branchState = 1;
    private static int branchCounter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int next = branchState + 61;
        branchCounter = next % 128;
        int parity = next % 2;
        // If the substring call succeeds, its length is 1, so the seed becomes char 58636.
        String tag = decode((char) (getResources().getString(R.string.downloading_new_version).substring(12, 13).length()
                + 58635),
                new char[]{},
                getPackageName().codePointAt(9) + 1385239682, new char[]{},
                new char[]{}).intern();
        String message = decode((char) (getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 48758),
                new char[]{}, getPackageName().length() - 16, new char[]{},
                new char[]{}).intern();
        AppLogger.writer.log(0, BIPLogSeverity.INFO, tag, message, null);
        int step = branchCounter + 123;
        branchState = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            try {
                ((BipAwakeService) null).superHashCode();
                return 1;
            } catch (Throwable e) {
                throw e;
            }
        }
        // The value 1 is Service.START_STICKY, which asks the system to recreate the service after
        // it is killed.
        return 1;
    }

    @Override
    public void onDestroy() {
        String tag = decode((char) (getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(2) + 58521),
                new char[]{}, getPackageName().length() + 1385239767,
                new char[]{}, new char[]{})
                .intern();
        String message = decode((char) (getApplicationInfo().targetSdkVersion - 28),
                new char[]{},
                getResources().getString(R.string.GLS_E).substring(1, 4).length() + 58121858,
                new char[]{}, new char[]{})
                .intern();
        AppLogger.writer.log(0, BIPLogSeverity.INFO, tag, message, null);
        // The broadcast action is built by the same decode routine as the log strings, with its
        // own seed and key shift.
        sendBroadcast(new Intent(decode((char) (getPackageName().length() + 43992),
                new char[]{},
                getApplicationInfo().targetSdkVersion - 894630836, new char[]{},
                new char[]{}).intern()));
        int next = branchState + 73;
        branchCounter = next % 128;
        int parity = next % 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        int next = branchCounter + 99;
        branchState = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            try {
                ((BipAwakeService) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            int step = branchState + 85;
            branchCounter = step % 128;
            int parity = step % 2;
            // Returning null from onBind means clients cannot bind to this service. It can only be
            // started.
            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    // XORs each character with a rolling mask advanced by ArrayMixer and the fixed mask values.
    private static String decode(char seed, char[] encoded, int keyShift, char[] keyState, char[] maskState) {
        char[] mask;
        char[] key;
        int length;
        char[] decoded;
        int index;
        try {
            int next = branchState + 115;
            branchCounter = next % 128;
            int parity = next % 2;
            // Both arrays are cloned, so the caller's mask and key arrays are left unchanged by
            // the seed, shift and per-step updates.
            mask = (char[]) maskState.clone();
            key = (char[]) keyState.clone();
            mask[0] = (char) (seed ^ mask[0]);
            key[2] += (char) keyShift;
            length = encoded.length;
            decoded = new char[length];
            index = 0;
        } catch (Exception e) {
            throw e;
        }
        for (; (index < length ? 0 : 1) != 1; index++) {
            int step = branchState + 93;
            branchCounter = step % 128;
            int parity = step % 2;
            // The mixer gets the current index before each character is decoded, so the mask
            // element read next can differ at each position.
            ArrayMixer.step(mask, key, index);
            // The mask slot rotates through four positions: index 0 reads mask[3], index 1 reads
            // mask[0], and so on. maskLong widens the XOR to long. The cast to int and then char
            // keeps only the low 16 bits. maskInt and maskChar keep their default value of 0
            // unless assigned.
            decoded[index] = (char) (int) (encoded[index] ^ mask[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
