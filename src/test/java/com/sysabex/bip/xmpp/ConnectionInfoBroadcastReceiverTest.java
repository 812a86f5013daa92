package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network-type watcher (abstract; nothing in the tree subclasses or registers it): made for a subclass, it stops
 * at once, on the hidden name of the system service it looks up first (common.CipherHelper refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoBroadcastReceiverTest {

    @Test
    public void makingItStopsOnItsHiddenServiceName() {
        Context context = ApplicationProvider.getApplicationContext();
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> new ConnectionInfoBroadcastReceiver(context) {
                    @Override
                    public void onNetworkChanged() {
                    }
                });
        assertEquals("hidden strings are not decoded", stop.getMessage());
    }
}
