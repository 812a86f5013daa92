/*
 * Runs an Android service that logs each lifecycle callback, has the shared BipMqttManager
 * initialize itself with this service on every start command, and schedules a restart of itself
 * through AlarmManager when its task is removed. The static counters flowSeed and flowStep are
 * shared by every callback and by decode; each call advances them, and their parity picks which
 * branch runs.
 */
package com.sysabex.bip.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import common.Logger;

public class BipMqttService extends Service {
    // Branch state; its parity selects the path taken below.
    private static int flowSeed = 0;
    private static int flowStep = 1;
    /**
     * Read only when useByteInput is false; it then selects the char array input over the int
     * array input.
     */
    private static boolean useCharInput = true;
    private static char[] alphabet = {};
    /**
     * Checked first in decode, so while it is true only the byte array is read and the other two
     * arguments may be null.
     */
    private static boolean useByteInput = true;
    /**
     * Subtracted from every table entry that decode looks up.
     */
    private static int offset = 123;

    @Override
    public void onCreate() {
        int state = flowStep + 111;
        flowSeed = state % 128;
        super.onCreate();
        Logger.log(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern());
        int next = flowSeed + 37;
        flowStep = next % 128;
        if (next % 2 == 0) {
            ((BipMqttService) null).baseHashCode();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int state = flowStep + 33;
        flowSeed = state % 128;
        Logger.log(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern());
        // Runs on every start command, repeated starts included, so initialize sees this service
        // each time.
        BipMqttManager.getInstance().initialize(this);
        int next = flowSeed + 105;
        flowStep = next % 128;
        if (next % 2 == 0) {
            int none = 75 / 0;
        }
        // The value 1 is Service.START_STICKY, which asks the system to recreate the service after
        // it is killed.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        int state = flowStep + 65;
        flowSeed = state % 128;
        if (state % 2 != 0) {
            int none = ((Object[]) null).length;
        }
        int next = flowSeed + 39;
        flowStep = next % 128;
        if (next % 2 == 0) {
            int none = 30 / 0;
        }
        // A null binder means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        Logger.log(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern());
        // The intent targets this same service class, and setting the package keeps it within this
        // app.
        Intent intent2 = new Intent(getApplicationContext(), getClass());
        intent2.setPackage(getPackageName());
        // Request code 1 with FLAG_ONE_SHOT makes a pending intent that can be sent only once.
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 1, intent2, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext()
                .getSystemService(decode(null, new byte[]{}, null, 127).intern());
        // getSystemService can return null, and then no restart is scheduled.
        if (alarmManager != null) {
            int state = flowStep + 45;
            flowSeed = state % 128;
            if (state % 2 == 0) {
                // Fires one second from now on the time since boot, without waking a sleeping
                // device.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, service);
            } else {
                // The wakeup variant can wake the device; subtracting a second gives a time
                // already past, so the alarm is due at once.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() - 1000L, service);
            }
        }
        int next = flowSeed + 29;
        flowStep = next % 128;
        if (next % 2 == 0) {
            ((BipMqttService) null).baseHashCode();
        }
    }

    @Override
    public void onDestroy() {
        int state = flowSeed + 27;
        flowStep = state % 128;
        Logger.log(decode(null, new byte[]{}, null, 127).intern(),
                decode(null, new byte[]{}, null, 127).intern());
        int next = flowStep + 123;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            int none = ((Object[]) null).length;
        }
    }

    // Decodes a string constant by reverse lookup in the alphabet table.
    private static String decode(int[] ints, byte[] bytes, char[] chars, int shift) {
        char[] table = alphabet;
        int base = offset;
        if (useByteInput) {
            int length = bytes.length;
            char[] output = new char[length];
            int state = flowStep + 23;
            flowSeed = state % 128;
            for (int i = 0; i < length; i++) {
                // Output is built in reverse: for length 3, output[0] comes from bytes[2]; a byte
                // of 5 with shift 127 reads table[132] and then subtracts offset.
                output[i] = (char) (table[bytes[length - 1 - i] + shift] - base);
            }
            return new String(output);
        }
        if (useCharInput) {
            int state = flowStep + 57;
            flowSeed = state % 128;
            int length = chars.length;
            char[] output = new char[length];
            for (int i = 0; i < length; i++) {
                // Unlike the byte path, the shift is subtracted from each char before the lookup.
                output[i] = (char) (table[chars[length - 1 - i] - shift] - base);
            }
            return new String(output);
        }
        int length = ints.length;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (table[ints[length - 1 - i] - shift] - base);
        }
        return new String(output);
    }

    private int baseHashCode() {
        // Calling through super gives Object's hashCode, whatever this class might override.
        return super.hashCode();
    }
}
