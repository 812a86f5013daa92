/*
 * Tests the manifest-registered ConnectivityReceiver through its static
 * connectivityReceiverListener. The first test invokes the receiver with no listener set. The
 * second installs a recording listener and sends one broadcast while a connected wifi network is
 * active and another with no active network. The listener must hear true and then false.
 */
package com.sysabex.bip.jobreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A connectivity broadcast reaches the manifest's receiver, which tells its listener whether the device is online. No
 * file of the tree (first commit included) sets that listener: in the program a delivered change stops at the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @After
    public void tearDown() {
        // The listener is static and so outlives a test. Clearing it keeps one test's recorder
        // from hearing another test's broadcasts.
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    @Test
    public void withNoListenerSetADeliveredChangeStopsAtTheReceiver() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Picks the ConnectivityReceiver out of the receivers Robolectric lists for
        // CONNECTIVITY_ACTION, which shows the manifest registers it for that action.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(change).stream()
                .filter(r -> r instanceof ConnectivityReceiver).findFirst().get();
        // With the listener null, the direct onReceive call is expected to throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> receiver.onReceive(app, change));
    }

    @Test
    public void listenerHearsConnectedAndDisconnected() {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> heard = new ArrayList<>();
        // The method reference records each reported value in order.
        ConnectivityReceiver.connectivityReceiverListener = heard::add;

        // A connected wifi network becomes the active network, so the next broadcast should report
        // true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // A null active network makes the next broadcast report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        List<Boolean> expected = new ArrayList<>();
        expected.add(true);
        expected.add(false);
        // Exactly two reports, one per broadcast, in the order the states were set.
        assertEquals(expected, heard);
    }
}
