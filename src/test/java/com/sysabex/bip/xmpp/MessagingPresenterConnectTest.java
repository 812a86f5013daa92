/*
 * Runs the messaging presenter against a local ProsodyServer with two accounts: one set as the
 * app's account, the other logged in directly through Smack as the peer. The first test walks one
 * session. The presenter connects, its typing notice reaches the peer, the peer's message is
 * polled from the messages table, and an enqueued message arrives with its packet id. The second
 * test blocks a contact on the server before the app logs in, then polls the contacts table until
 * the login marks it. Both tests get the presenter from presenter(), which calls
 * HostStart.newProcess before starting the providers.
 */
package com.sysabex.bip.xmpp;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.smack.SmackInitializer;
import com.sysabex.biputil.chat.BipChatState;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The messaging engine (MessagingPresenter, as the process start makes it) logs the registered account in to the messaging server:
 * a typing notice reaches the chat partner, the partner's text is kept as a message row, a queued
 * message goes out; the login's one-time blacklist fetch marks the blocked contact.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingPresenterConnectTest {

    @Test
    public void loginThenTypingIncomingAndQueuedMessage() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            server.useAsAppAccount("905551112233", "pw1");
            SmackInitializer.init();
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            // Collects every chat-type message the peer receives. The cast holds because the
            // filter passes only Message packets.
            peer.addPacketListener(packet -> received.add((Message) packet), new MessageTypeFilter(Message.Type.chat));

            MessagingPresenter presenter = presenter();
            presenter.connectOnLogin(0L, "test");
            // Blocks until the connection-state stream emits ONLINE and fails with a timeout after
            // 20 seconds. Every later step needs the logged-in session.
            Object state = presenter.connectionState().filter(s -> s == ConnectionState.ONLINE)
                    .timeout(20, TimeUnit.SECONDS).blockingFirst();
            assertEquals(ConnectionState.ONLINE, state);

            presenter.sendChatState(BipChatState.COMPOSING, "905554445566@bip.test", null);
            Message notice = received.poll(20, TimeUnit.SECONDS);
            assertNotNull(notice);
            // Chat-state notices travel as an extension under the chatstates namespace, and the
            // element name carries the state, so composing is expected.
            ChatStateExtension typing = (ChatStateExtension) notice.getExtension("http://jabber.org/protocol/chatstates");
            assertEquals(ChatState.composing.name(), typing.getElementName());

            Message hello = new Message("905551112233@bip.test", Message.Type.chat);
            hello.setBody("merhaba");
            peer.sendPacket(hello);
            androidx.sqlite.db.SupportSQLiteDatabase db = com.sysabex.bip.data.BipDatabaseHelper
                    .getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
            // The incoming message is stored asynchronously. The table is queried every 200 ms for
            // up to 20 seconds, and row stays null if the message never shows, which fails the
            // assertion below.
            long until = System.currentTimeMillis() + 20000;
            String row = null;
            while (row == null && System.currentTimeMillis() < until) {
                Thread.sleep(200);
                try (android.database.Cursor c = db.query("SELECT companion_jid, direction, message_body FROM messages WHERE message_body = 'merhaba'")) {
                    if (c.moveToFirst()) {
                        row = c.getString(0) + ":" + c.getInt(1) + ":" + c.getString(2);
                    }
                }
            }
            // Direction 0 marks the incoming row, keyed by the sender's bare jid.
            assertEquals("905554445566@bip.test:0:merhaba", row);

            // The row is stored first under the same pid the queued message then carries, so the
            // sent packet's id can be matched against it.
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("pid", "pid-queued-1");
            values.put("companion_jid", "905554445566@bip.test");
            values.put("direction", 1);
            values.put("message_body", "kuyruk");
            ApplicationProvider.getApplicationContext().getContentResolver().insert(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, values);
            // Drops anything received so far, so the next poll can only return a message sent
            // after this point.
            received.clear();
            com.sysabex.bip.xmpp.OutgoingMessage queuedMessage = new com.sysabex.bip.xmpp.OutgoingMessage(1, 0, "kuyruk", 0,
                    null, null, 0L, null, null, null, false, null, 0, null, null, null, null, 0, false, null,
                    null, 0f, null, null, null, null, null, null);
            queuedMessage.packetId = "pid-queued-1";
            presenter.enqueueMessage("905554445566@bip.test", queuedMessage, true);
            Message queued = received.poll(20, TimeUnit.SECONDS);
            assertNotNull(queued);
            assertEquals("kuyruk", queued.getBody());
            // The packet id on the wire equals the pid set on the queued message.
            assertEquals("pid-queued-1", queued.getPacketID());

            peer.disconnect();
        }
    }

    /** The contact blocked on the server shows as blocked after the login's one-time fetch. */
    @Test
    public void loginMarksServerBlockedContact() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.useAsAppAccount("905551112233", "pw1");
            SmackInitializer.init();
            XMPPTCPConnection me = server.login("905551112233", "pw1", "other");
            // An IQ set whose child is a blocking-command block element for the peer's jid. It is
            // sent from a second session of the app account, so the server holds the block before
            // the app logs in.
            org.jivesoftware.smack.packet.IQ block = new org.jivesoftware.smack.packet.IQ() {
                @Override
                public CharSequence getChildElementXML() {
                    return "<block xmlns='urn:xmpp:blocking'><item jid='905554445566@bip.test'/></block>";
                }
            };
            block.setType(org.jivesoftware.smack.packet.IQ.Type.SET);
            com.sysabex.bip.xmpp.client.smack.IqSender.getInstance().sendIq(me, block).blockingFirst();
            me.disconnect();
            androidx.sqlite.db.SupportSQLiteDatabase db = com.sysabex.bip.data.BipDatabaseHelper
                    .getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
            // The contact row exists before login so the fetch has a row to mark. is_blocked is
            // not set here, so the loop reads 0 until the fetch marks it.
            db.execSQL("INSERT INTO contacts (jid, alias) VALUES ('905554445566@bip.test', 'Ali')");

            MessagingPresenter presenter = presenter();
            presenter.connectOnLogin(0L, "test");
            long until = System.currentTimeMillis() + 20000;
            int blocked = 0;
            // Polls every 200 ms for up to 20 seconds while is_blocked is still 0.
            while (blocked == 0 && System.currentTimeMillis() < until) {
                Thread.sleep(200);
                try (android.database.Cursor c = db.query("SELECT is_blocked FROM contacts WHERE jid = '905554445566@bip.test'")) {
                    c.moveToFirst();
                    blocked = c.getInt(0);
                }
            }
            assertEquals(1, blocked);
        }
    }

    /** The presenter as the process start makes it (androidx.startup's MessagingPresenterInitializer, the app graph). */
    static MessagingPresenter presenter() throws Exception {
        // a new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share
        HostStart.newProcess();
        com.sysabex.bip.BipApplication app = ApplicationProvider.getApplicationContext();
        // Runs the startup providers, then drains the main looper so work they post finishes
        // before messagingPresenter is read.
        com.sysabex.bip.HostStart.startProviders(app);
        ShadowLooper.idleMainLooper();
        return (MessagingPresenter) app.messagingPresenter.get();
    }

}
