package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sysabex.bip.util.ConnectionState;

import org.jivesoftware.smack.ConnectionConfiguration;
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

import unnamed.PreferencesProvider;

/** Started by a push, the chat service logs in to the messaging server and delivers a text. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void pushStartLogsInAndSendsMessage() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.register("905554445566", "pw2");
            PreferencesProvider.getPreferences().edit()
                    .putString("account_jabberID", "905551112233@bip.test")
                    .putString("password", "pw1")
                    .putString(ChatService.PREF_HOST, "127.0.0.1")
                    .putInt(ChatService.PREF_PORT, server.port)
                    .commit();

            ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.port, "bip.test");
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            XMPPTCPConnection peer = new XMPPTCPConnection(config);
            peer.connect();
            peer.login("905554445566", "pw2", "test");
            final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            peer.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    received.add((Message) packet);
                }
            }, new MessageTypeFilter(Message.Type.chat));

            Intent push = new Intent().putExtra(ChatService.ACTION_PUSH_FETCH, true);
            ChatService service = Robolectric.buildService(ChatService.class, push).create().startCommand(0, 1).get();
            service.sendMessage("905554445566@bip.test", "hello", null, null, 1, 0, 0);

            Message message = received.poll(20, TimeUnit.SECONDS);
            assertEquals("hello", message.getBody());
            assertTrue(message.getFrom().startsWith("905551112233@bip.test"));
            assertTrue(ChatService.isConnected());
            assertEquals(ConnectionState.PUSH_FETCH, service.getConnectionState());
            service.onDestroy();
            peer.disconnect();
        }
    }
}
