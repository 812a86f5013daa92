/*
 * Sends the system's airplane-mode broadcast to the manifest-registered receiver and reads, in
 * order, which services the app started.
 */
package com.sysabex.bip.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.voip.VoipService;
import com.sysabex.bip.xmpp.ChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** Turning airplane mode off restarts the chat and VoIP services through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class AirplaneModeReceiverTest {

    @Test
    public void airplaneModeOffStartsChatAndVoipServices() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowApplication shadowApp = shadowOf(app);
        // Drains services already recorded as started, so that only the ones the receiver starts
        // are read afterwards.
        while (shadowApp.getNextStartedService() != null) { }

        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning airplane mode on starts nothing.
        assertNull(shadowApp.getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        shadowOf(Looper.getMainLooper()).idle();
        // The chat service is started first, then VoIP, and the shadow returns starts in the order
        // they happened.
        assertEquals(ChatService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(VoipService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
