/*
 * Hands packets straight to a MessageManager$5 built on a freshly started app's presenter, with no
 * live connection. newProcess resets the process, sets up the androidx startup provider and gets
 * the MessagingPresenter from AppInitializer. The listener is then built from the presenter's chat
 * manager, database and the presenter itself. The error test checks that an outgoing row moves
 * from status 1 to 3 and that one send error keyed by the peer is emitted, even though
 * processPacket throws afterwards. deleteRows removes rows by the test's pid.
 */
package com.sysabex.bip.xmpp.client.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.observers.TestObserver;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MessageManager$5, the presenter's message listener, as the connection hands it packets: an error answer marks the
 * sent message failed and passes the error on, then stops at its log line (a hidden string); an incoming message with
 * an app extension goes on the incoming stream and the app's event stream.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListenerTest {
    /**
     * The nanoTime suffix keeps pid and peer apart from rows other tests leave in the same run;
     * pid also serves as the packet id.
     */
    private final String pid = "ml" + System.nanoTime();
    private final String peer = "90555" + System.nanoTime() + "@bip.test";
    private BipApplication app;
    private MessagingPresenter presenter;
    private MessageManager$5 listener;

    @Before
    public void newProcess() throws Exception {
        HostStart.newProcess();
        app = ApplicationProvider.getApplicationContext();
        // The startup provider is registered under the app's authority before AppInitializer is
        // asked for the presenter.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
        presenter = AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
        listener = new MessageManager$5(presenter.chatManager, presenter.chatManager, presenter.database, presenter);
    }

    @After
    public void deleteRows() {
        // Deletes by this test's pid, so only rows written under it go.
        app.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = ?", new String[]{pid});
    }

    @Test
    public void errorAnswerMarksSentMessageFailedThenStopsAtHiddenLogText() {
        ContentValues row = new ContentValues();
        row.put("pid", pid);
        row.put("companion_jid", peer);
        row.put("direction", 0);
        row.put("message_type", 1);
        row.put("message_body", "hello");
        // Status 1 is the starting point; reading 3 afterwards shows the error answer changed the
        // row.
        row.put("status", 1);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);
        // Observed before the packet goes in, so an emission made during processPacket is
        // recorded.
        TestObserver<kotlin.Pair<String, String>> errors = presenter.chatManager.sendErrors.test();

        // The answer finds the row through its packet id, the pid; its sender is the peer that
        // comes back as the first of the emitted pair.
        Message answer = new Message(null, Message.Type.error);
        answer.setFrom(peer);
        answer.setPacketID(pid);
        answer.setError(new XMPPError(XMPPError.Condition.recipient_unavailable));
        // The row update and the error emission both happen before the throw, which is why both
        // are checked after catching it.
        try {
            listener.processPacket(answer);
            fail("the log text is a hidden string");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // the decoder's table is empty
        }

        try (Cursor cursor = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"status"},
                "pid = ?", new String[]{pid}, null)) {
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(0));
        }
        errors.assertValueCount(1);
        assertEquals(peer, errors.values().get(0).getFirst());
    }

    @Test
    public void incomingMessageWithAppExtensionGoesOnBothStreams() {
        // Both observers are attached before processPacket for the same reason as in the error
        // test.
        TestObserver<Object> incoming = presenter.chatManager.incomingEvents.test();
        TestObserver<Object> events = o.EventBus.events.test();
        Message message = new Message(null, Message.Type.chat);
        message.setFrom(peer);
        message.setPacketID(pid);
        message.setBody("hi");
        message.addExtension(new DefaultPacketExtension("story", "tims:xmpp:story"));

        listener.processPacket(message);

        incoming.assertValueCount(1);
        assertSame(message, incoming.values().get(0));
        // assertSame shows each stream gets the very Message object passed in.
        assertSame(message, events.values().get(0));
    }
}
