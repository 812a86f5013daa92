/*
 * Checks that the filter the receiver builds lets the storage-low broadcast reach onLowDiskSpace
 * and keeps another broadcast out. An anonymous subclass counts the calls.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system's low-storage broadcast reaches a receiver registered with the filter it builds. */
@RunWith(RobolectricTestRunner.class)
public class LowDiskSpaceBroadcastReceiverTest {

    @Test
    public void storageLowBroadcastCallsOnLowDiskSpace() {
        Context context = ApplicationProvider.getApplicationContext();
        final int[] calls = {0};
        LowDiskSpaceBroadcastReceiver receiver = new LowDiskSpaceBroadcastReceiver() {
            @Override
            public void onLowDiskSpace() {
                calls[0]++;
            }
        };
        context.registerReceiver(receiver, receiver.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

        // The battery-low broadcast goes first so that a count of 1 proves only the storage action
        // matched. A filter passing both would give 2.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        // Robolectric queues broadcasts on the main looper, so without idling it no receiver runs
        // and the count stays 0.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
    }
}
