/*
 * Logs the app in against a local XMPP server and listens on its connection for outgoing Time
 * packets. It then broadcasts the system time-changed intent and idles the main looper so the
 * receiver runs. The request must be a GET, and the log is polled until the answer line appears.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.time.packet.Time;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job receivers/DeviceStatesBroadcastReceiver, as the login registers it: the device's time setting changes and the
 * messaging engine asks the server for its time (XEP-0202); the server's answer is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimeChangeTest {

    @Test
    public void timeSettingChangeAsksTheServerItsTime() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
            BlockingQueue<Packet> sent = new LinkedBlockingQueue<>();
            // The filter keeps only Time packets, so other traffic after login never enters the
            // queue.
            presenter.xmppConnection.addPacketSendingListener(sent::add, packet -> packet instanceof Time);

            ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();

            // The request may be sent from a background thread, hence the 20 second wait. A null
            // result fails with the given message.
            Packet asked = sent.poll(20, TimeUnit.SECONDS);
            assertNotNull("a time request is sent", asked);
            assertEquals(IQ.Type.GET, ((IQ) asked).getType());
            GroupCreationTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("time sync answered")));
        }
    }
}
