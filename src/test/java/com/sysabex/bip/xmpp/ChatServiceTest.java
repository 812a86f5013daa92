/*
 * Runs the real ChatService against a local Prosody server, which is closed at the end of each
 * try-with-resources block. useAsAppAccount sets the account the service logs in with, and a
 * second user logs in as a peer to send and receive texts. Login, delivery and storage happen on
 * other threads, so the tests poll the messages table, through rows, or the conversations table
 * with short sleeps up to a deadline. The tests cover a push-started login and send, a push that
 * fetches a text held offline, sending through the presenter's session, a text queued while login
 * fails, and loss of the server.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.util.ConnectionState;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Started by a push, the chat service logs in to the messaging server, delivers a text and keeps
 * both it and the reply as message rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void pushStartLogsInAndSendsMessage() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            // The service logs in as the first user, while the peer uses the second.
            server.useAsAppAccount("905551112233", "pw1");

            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            // The listener is in place before anything is sent, and the queue lets the test wait
            // for a message with a timeout.
            peer.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    received.add((Message) packet);
                }
            }, new MessageTypeFilter(Message.Type.chat));

            // The push-fetch extra reaches the service through startCommand, and the connection
            // state asserted below must be PUSH_FETCH.
            Intent push = new Intent().putExtra(ChatService.ACTION_PUSH_FETCH, true);
            ChatService service = Robolectric.buildService(ChatService.class, push).create().startCommand(0, 1).get();
            service.sendMessage("905554445566@bip.test", "hello", null, null, 1, 0, 0);

            // poll returns null after 20 seconds with nothing received, and the next line then
            // fails.
            Message message = received.poll(20, TimeUnit.SECONDS);
            assertEquals("hello", message.getBody());
            // The sender is the app's account; its resource follows the bare jid, hence
            // startsWith.
            assertTrue(message.getFrom().startsWith("905551112233@bip.test"));
            assertTrue(ChatService.isConnected());
            assertEquals(ConnectionState.PUSH_FETCH, service.getConnectionState());

            Message reply = new Message("905551112233@bip.test", Message.Type.chat);
            reply.setBody("hi back");
            peer.sendPacket(reply);
            // Waits up to 20 seconds for the peer's reply to be stored as an incoming row with
            // direction 0 and status 0.
            long until = System.currentTimeMillis() + 20000;
            String rows = "";
            while (System.currentTimeMillis() < until && !rows.contains("0:0:hi back")) {
                Thread.sleep(100);
                rows = rows(service);
            }
            // The sent text is stored with direction 1 and status 1, and the reply with direction
            // 0 and status 0.
            assertTrue(rows, rows.contains("905554445566@bip.test:1:1:hello"));
            assertTrue(rows, rows.contains("905554445566@bip.test:0:0:hi back"));
            service.onDestroy();
            peer.disconnect();
        }
    }

    /**
     * A text sent while the app is offline waits on the server; the push that announces it starts the chat
     * service (BipGcmListenerService, app in background), which logs in and gets it: the chat list has its row.
     */
    @Test
    public void pushFetchesTheTextSentWhileOffline() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            server.useAsAppAccount("905551112233", "pw1");
            android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
            // Clearing conversations makes the first row read below the one this push creates.
            com.sysabex.bip.data.BipDatabaseHelper.getInstance(app).getWritableDatabase().delete("conversations", null, null);
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            Message text = new Message("905551112233@bip.test", Message.Type.chat);
            text.setBody("while you were away");
            peer.sendPacket(text);
            // The text was sent while the app account was offline, so the server holds it until
            // the app logs in.
            peer.disconnect();

            // The push has the shape the listener service reads: key j carries the sender's number
            // without the domain.
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                    .putExtra("message", "{\"j\":\"905554445566\",\"n\":\"M\",\"txnId\":\"t2\"}");
            // the host binds and starts the one service instance the manifest declares
            org.robolectric.android.controller.ServiceController<ChatService> chat = Robolectric.buildService(ChatService.class).create();
            // Registering this binder connects a bindService from the listener service to the
            // already created ChatService instance.
            org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(app, ChatService.class), chat.get().onBind(new Intent()));
            Robolectric.buildService(com.sysabex.bip.BipGcmListenerService.class, push).create().startCommand(0, 1);
            // The start intent the listener service issued is delivered to that same instance.
            ChatService service = chat.withIntent(org.robolectric.Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 1).get();

            String row = "";
            long until = System.currentTimeMillis() + 20000;
            // Polls the conversations table until a row appears or 20 seconds pass.
            while (System.currentTimeMillis() < until && row.isEmpty()) {
                Thread.sleep(100);
                try (Cursor c = common.ConversationsContract.query(app, new String[]{"jid", "last_message", "unread_msg_count"},
                        null, null, null)) {
                    if (c.moveToFirst()) {
                        row = c.getString(0) + ":" + c.getString(1) + ":" + c.getInt(2);
                    }
                }
            }
            // The sender's jid, the held text as the last message and one unread message.
            assertEquals("905554445566@bip.test:while you were away:1", row);
            service.onDestroy();
        }
    }

    /**
     * With the app's presenter logged in, a screen that binds the chat service and sends goes through the presenter's
     * session: it is not pushed off by a second login of the same resource, and the text arrives once.
     */
    @Test
    public void boundServiceSendsThroughThePresentersSession() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            server.useAsAppAccount("905551112233", "pw1");
            com.sysabex.bip.xmpp.client.smack.SmackInitializer.init();
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            peer.addPacketListener(packet -> received.add((Message) packet), new MessageTypeFilter(Message.Type.chat));
            com.sysabex.bip.xmpp.client.MessagingPresenter presenter = MessagingPresenterConnectTest.presenter();
            presenter.connectOnLogin(0L, "test");
            // Waits until the presenter reports ONLINE; blockingFirst throws if 20 seconds pass
            // first.
            presenter.connectionState().filter(s -> s == com.sysabex.bip.utils.ConnectionState.ONLINE)
                    .timeout(20, TimeUnit.SECONDS).blockingFirst();
            // Kept so the end of the test can check the presenter still uses this same connection.
            XMPPTCPConnection session = presenter.xmppConnection;
            // a text stored while the app could not send
            android.content.ContentValues queued = new android.content.ContentValues();
            queued.put("companion_jid", "905554445566@bip.test");
            queued.put("pid", "queued-1");
            queued.put("message_body", "queued");
            queued.put("direction", 1);
            // Direction 1 with status 0 is the shape an unsent outgoing row takes in the offline
            // test below.
            queued.put("status", 0);
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.MESSAGES_URI, queued);

            // The service is only created and bound, never started, so sending has to use the
            // presenter's session.
            ChatService service = ((ChatService.XMPPBinder) Robolectric.buildService(ChatService.class).create().get()
                    .onBind(new Intent())).getService();
            service.sendMessage("905554445566@bip.test", "once", null, null, 1, 0, 0);

            java.util.Set<String> bodies = new java.util.HashSet<>();
            // Both texts arrive in any order, and the set compares them without regard to order.
            bodies.add(received.poll(20, TimeUnit.SECONDS).getBody());
            bodies.add(received.poll(20, TimeUnit.SECONDS).getBody());
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("queued", "once")), bodies);
            // Nothing more within 2 seconds, so each text went out exactly once.
            assertEquals(null, received.poll(2, TimeUnit.SECONDS));
            // The presenter still holds the same connection, connected and authenticated, so the
            // send did not replace its login.
            assertTrue(presenter.xmppConnection == session && session.isConnected() && session.isAuthenticated());
            service.onDestroy();
            peer.disconnect();
        }
    }

    /** A text sent while the login fails is kept and goes out at the next start. */
    @Test
    public void textSentOfflineGoesOutAtNextLogin() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905554445566", "pw2");
            // The account is set for the app but not yet registered on the server, so this login
            // fails.
            server.useAsAppAccount("905551112233", "pw1");
            ChatService service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1).get();
            service.sendMessage("905554445566@bip.test", "later", null, null, 1, 0, 0);
            long until = System.currentTimeMillis() + 20000;
            // Waits for the text to be stored as outgoing and unsent: direction 1, status 0.
            while (System.currentTimeMillis() < until && !rows(service).contains(":1:0:later")) {
                Thread.sleep(100);
            }
            assertTrue(rows(service).contains("905554445566@bip.test:1:0:later"));

            // Registering now lets the next login succeed.
            server.register("905551112233", "pw1");
            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            peer.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    received.add((Message) packet);
                }
            }, new MessageTypeFilter(Message.Type.chat));
            // A second start command makes the service log in again and send the stored text.
            service.onStartCommand(new Intent(), 0, 2);

            assertEquals("later", received.poll(20, TimeUnit.SECONDS).getBody());
            until = System.currentTimeMillis() + 5000;
            // After sending, the same row's status turns to 1.
            while (System.currentTimeMillis() < until && !rows(service).contains(":1:1:later")) {
                Thread.sleep(100);
            }
            assertTrue(rows(service).contains("905554445566@bip.test:1:1:later"));
            service.onDestroy();
            peer.disconnect();
        }
    }

    /** When the server goes away the service leaves ONLINE, so waiters (push handling) stop treating it as connected. */
    @Test
    public void serverLossLeavesOnline() throws Exception {
        ChatService service;
        // The end of this block closes the server, and that is the loss the test waits on after
        // it.
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.useAsAppAccount("905551112233", "pw1");
            service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1).get();
            long until = System.currentTimeMillis() + 20000;
            // Polls up to 20 seconds for the login to reach ONLINE before the server goes away.
            while (System.currentTimeMillis() < until && service.getConnectionState() != ConnectionState.ONLINE) {
                Thread.sleep(100);
            }
            assertEquals(ConnectionState.ONLINE, service.getConnectionState());
        }
        long until = System.currentTimeMillis() + 20000;
        // After the close, polls until the state leaves ONLINE; the expected next state is
        // RECONNECT_DELAYED.
        while (System.currentTimeMillis() < until && service.getConnectionState() == ConnectionState.ONLINE) {
            Thread.sleep(100);
        }
        assertEquals(ConnectionState.RECONNECT_DELAYED, service.getConnectionState());
        assertTrue(!ChatService.isConnected());
        service.onDestroy();
    }

    /** jid:direction:status:message of every stored row. */
    private static String rows(ChatService service) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = service.getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"companion_jid", "direction", "status", "message_body"}, null, null, "_id")) {
            while (c.moveToNext()) {
                out.append(c.getString(0)).append(':').append(c.getInt(1)).append(':')
                        .append(c.getInt(2)).append(':').append(c.getString(3)).append('\n');
            }
        }
        return out.toString();
    }
}
