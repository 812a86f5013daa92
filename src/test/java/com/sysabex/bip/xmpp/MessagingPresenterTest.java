/*
 * Builds the messaging presenter as androidx.startup does and checks it is the same object the
 * application exposes. The presenter then connects to a local ProsodyServer as the app account. A
 * message row is inserted into the provider before the message is sent synchronously. A second
 * account logged in through Smack must receive the body from the app account's jid.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The process start makes the messaging presenter; asked to connect, it logs in to the messaging server and a
 * typed message (its row stored first, as the chat screen does) reaches the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingPresenterTest {

    /** A new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share. */
    @Before
    public void newProcess() throws Exception {
        HostStart.newProcess();
    }

    @Test
    public void startedPresenterConnectsAndSendsAMessage() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            server.useAsAppAccount("905551112233", "pw1");
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            peer.addPacketListener(packet -> received.add((Message) packet), new MessageTypeFilter(Message.Type.chat));

            BipApplication app = ApplicationProvider.getApplicationContext();
            // Registers the startup provider under its authority, so AppInitializer can run
            // MessagingPresenterInitializer on demand.
            Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
            MessagingPresenter presenter = AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
            // Same instance: the initializer's result is what the application hands out.
            assertSame(presenter, app.messagingPresenter.get());

            presenter.connectIfNeeded(0, "test");
            long until = System.currentTimeMillis() + 20000;
            // Polls the connection-state value every 50 ms for up to 20 seconds, idling the main
            // looper between reads.
            while (System.currentTimeMillis() < until && presenter.connectionStates.getValue() != ConnectionState.ONLINE) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(ConnectionState.ONLINE, presenter.connectionStates.getValue());

            ContentValues row = new ContentValues();
            row.put("pid", "m1");
            row.put("companion_jid", "905554445566@bip.test");
            row.put("direction", 1);
            row.put("message_type", 1);
            row.put("message_body", "hello");
            app.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);
            // The call must return m1, which is the pid given both inside the message and as the
            // second argument, and also the stored row's pid.
            assertEquals("m1", presenter.sendMessageSync(new OutgoingMessage(1, 0, "hello", 0, "m1", null, 0L, null,
                    null, null, false, null, 0, null, null, null, null, 0, false, null, null, 0f, null, null, null,
                    null, null, null), "m1"));

            Message message = received.poll(20, TimeUnit.SECONDS);
            assertNotNull(message);
            assertEquals("hello", message.getBody());
            // getFrom carries a resource after the bare jid, so only the prefix is checked.
            assertTrue(message.getFrom().startsWith("905551112233@bip.test"));
            peer.disconnect();
        }
    }
}
