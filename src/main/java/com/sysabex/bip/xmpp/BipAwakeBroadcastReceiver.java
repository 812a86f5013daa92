/*
 * On each received broadcast, this receiver may start BipAwakeService, logs an INFO entry through
 * AppLogger, and then cancels any AlarmManager alarm tied to a PendingIntent for that service. The
 * log tag, log message and system service name all come from decode, which reads indices in
 * reverse, looks each one up in the static alphabet table and subtracts valueOffset. The static
 * branchCounter and branchState fields are shared by onReceive and decode, and each call moves
 * them on modulo 128.
 */
package com.sysabex.bip.xmpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;

public class BipAwakeBroadcastReceiver extends BroadcastReceiver {
    private static int branchCounter;
    private static boolean useByteInput = true;
    private static int valueOffset = 258;
    private static boolean useCharInput = true;
    private static int branchState = 1;
    private static char[] alphabet = {};

    @Override
    public void onReceive(Context context, Intent intent) {
        int next = branchCounter + 47;
        branchState = next % 128;
        int parity = next % 2;
        int startService = 1;
        // The parity of branchCounter + 47 picks the SDK test. When it is even, the service starts
        // only below SDK 15. When it is odd, it starts only below SDK 26, because the inner
        // expression then gives 0, which is not 1. For example, branchCounter 0 gives next 47,
        // which is odd, so the SDK 26 test applies.
        if (parity == 0 ? Build.VERSION.SDK_INT < 15 : (Build.VERSION.SDK_INT < 26 ? 0 : 1) != 1) {
            int step = branchCounter + 103;
            branchState = step % 128;
            int stepParity = step % 2;
            int after = branchState + 93;
            branchCounter = after % 128;
            int afterParity = after % 2;
        } else {
            startService = 0;
        }
        if (startService != 0) {
            context.startService(new Intent(context, BipAwakeService.class));
        }
        String tag = decode(null,
                new byte[]{}, null, 127).intern();
        String message = decode(null, new byte[]{}, null, 127).intern();
        AppLogger.writer.log(0, BIPLogSeverity.INFO, tag, message, null);
        // This intent names the same component as the one started above, with request code 0 and
        // flags 0. It therefore matches an alarm registered with an equal intent, which cancel
        // then removes.
        PendingIntent service = PendingIntent.getService(context, 0, new Intent(context, BipAwakeService.class), 0);
        ((AlarmManager) context.getSystemService(decode(null, new byte[]{}, null, 127).intern()))
                .cancel(service);
    }

    // Decodes reversed indices into the alphabet table from whichever input array is selected.
    private static String decode(int[] ints, byte[] bytes, char[] chars, int indexShift) {
        // Both arms of the check below read the same table and offset. They take the byte path
        // whenever useByteInput is true, which is its initial value.
        int next = BipAwakeBroadcastReceiver.branchState + 125;
        branchCounter = next % 128;
        int parity = next % 2;
        int noMatch = 5;
        int index = 0;
        char[] table;
        int offset;
        fromBytes: {
            if ((parity != 0 ? 5 : 80) != 80) {
                table = BipAwakeBroadcastReceiver.alphabet;
                offset = valueOffset;
                boolean bytesSelected = useByteInput;
                int selected;
                try {
                    int trap = ((Object[]) null).length;
                    selected = bytesSelected ? 1 : 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (selected != 0) {
                    break fromBytes;
                }
            } else {
                table = BipAwakeBroadcastReceiver.alphabet;
                offset = valueOffset;
                if ((useByteInput ? 54 : noMatch) == 54) {
                    break fromBytes;
                }
            }
            // The char path is used only when bytes are not selected and useCharInput is set. If
            // neither is selected, the int path runs.
            if ((useCharInput ? 93 : 0) != 0) {
                int length = chars.length;
                char[] decoded = new char[length];
                for (int position = 0; (position < length ? 1 : 0) != 0; position++) {
                    // Output position p reads the input element at length - 1 - p, so the result
                    // comes out in reverse order. For length 3, position 0 reads chars[2]. Each
                    // element minus indexShift indexes the table, and valueOffset is then
                    // subtracted from the table character.
                    decoded[position] = (char) (table[chars[length - 1 - position] - indexShift] - offset);
                }
                String s = new String(decoded);
                int step = branchCounter + 25;
                BipAwakeBroadcastReceiver.branchState = step % 128;
                int stepParity = step % 2;
                return s;
            }
            int length = ints.length;
            char[] decoded = new char[length];
            for (; index < length; index++) {
                decoded[index] = (char) (table[ints[length - 1 - index] - indexShift] - offset);
            }
            return new String(decoded);
        }
        int length = bytes.length;
        char[] decoded = new char[length];
        while ((index < length ? 31 : 22) != 22) {
            // Unlike the char and int paths, the byte path adds indexShift. Java bytes are signed,
            // so a byte of -127 with a shift of 127 gives table index 0.
            decoded[index] = (char) (table[bytes[length - 1 - index] + indexShift] - offset);
            index++;
            int state;
            try {
                state = BipAwakeBroadcastReceiver.branchState;
            } catch (Exception e) {
                throw e;
            }
            int step = state + 73;
            int stepValue = step % 128;
            try {
                branchCounter = stepValue;
                int stepParity = step % 2;
            } catch (Exception e) {
                throw e;
            }
        }
        return new String(decoded);
    }
}
