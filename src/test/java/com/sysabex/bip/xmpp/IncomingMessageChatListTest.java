package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.HostStart;
import com.sysabex.bip.R;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A registered user opens the app from the launcher; the app logs in to the messaging server by itself, and a text
 * another user sends shows on the Chats page: the sender's row with the text and one unread message; a tap opens the chat,
 * and once the user has read it and gone back, the row shows no unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageChatListTest {

    /** A new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share. */
    @Before
    public void newProcess() throws Exception {
        HostStart.newProcess();
    }

    @Test
    public void incomingTextShowsInTheChatList() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            Activity main = launch(server);

            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            Message hello = new Message("905551112233@bip.test", Message.Type.chat);
            hello.setBody("merhaba");
            // The app logs in on its own; the server keeps the text until then.
            peer.sendPacket(hello);

            String shown = null;
            View tapped = null;
            long until = System.currentTimeMillis() + 30000;
            while (shown == null && System.currentTimeMillis() < until) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = firstRow(main);
                if (row != null) {
                    tapped = row.itemView;
                    shown = text(row.itemView, R.id.txt_conversation_alias) + "|" + text(row.itemView, R.id.txt_conversation_message) + "|" + text(row.itemView, R.id.mainListItemCountText);
                }
            }
            assertEquals("905554445566|merhaba|1", shown);

            // A tap on the row opens the chat with the sender.
            tapped.performClick();
            Intent chat = shadowOf(main).getNextStartedActivity();
            while (chat != null && chat.getComponent() == null) {
                chat = shadowOf(main).getNextStartedActivity();
            }
            assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", chat.getComponent().getClassName());
            assertEquals("905554445566@bip.test", chat.getStringExtra("EXTRA_WITH_JID"));

            // The user reads the chat and goes back: the row no longer shows an unread count.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> chatType = (Class<? extends Activity>) Class.forName(chat.getComponent().getClassName());
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(chatType, chat).setup();
            opened.get().onBackPressed();
            opened.pause().stop().destroy();
            View count = null;
            View read = null;
            until = System.currentTimeMillis() + 10000;
            while ((count == null || count.getVisibility() == View.VISIBLE) && System.currentTimeMillis() < until) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = firstRow(main);
                read = row == null ? null : row.itemView;
                count = read == null ? null : read.findViewById(R.id.mainListItemCountText);
            }
            assertEquals("905554445566|merhaba", text(read, R.id.txt_conversation_alias) + "|" + text(read, R.id.txt_conversation_message));
            assertEquals(View.GONE, count.getVisibility());
            peer.disconnect();
        }
    }

    /** A text from a synced contact: her name (from the contacts) shows on the Chats row, in her chat's title and in the forward list. */
    @Test
    public void aSyncedContactsTextShowsUnderHerName() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905559990011", "pw3");
            android.content.ContentValues contact = new android.content.ContentValues();
            contact.put("jid", "905559990011@bip.test");
            contact.put("alias", "Zeynep Kaya");
            contact.put("is_tims_user", 1);
            contact.put("raw_id", 7);
            com.sysabex.bip.data.BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase()
                    .insert("contacts", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, contact);
            Activity main = launch(server);
            XMPPTCPConnection peer = server.login("905559990011", "pw3", "test");
            Message hello = new Message("905551112233@bip.test", Message.Type.chat);
            hello.setBody("merhaba");
            peer.sendPacket(hello);

            View[] row = {null};
            GroupCreationTest.waitUntil(() -> {
                RecyclerView.ViewHolder first = firstRow(main);
                row[0] = first == null ? null : first.itemView;
                return row[0] != null;
            });
            assertEquals("Zeynep Kaya", text(row[0], R.id.txt_conversation_alias));
            row[0].performClick();
            Intent chat = shadowOf(main).getNextStartedActivity();
            while (chat.getComponent() == null) {
                chat = shadowOf(main).getNextStartedActivity();
            }
            Activity opened = Robolectric.buildActivity(com.sysabex.bip.ui.chat.OneToOneChatActivity.class, chat).setup().get();
            assertEquals("Zeynep Kaya", ((TextView) opened.findViewById(R.id.chat_title)).getText().toString());
            Activity forward = Robolectric.buildActivity(com.sysabex.bip.ui.chat.forward.ForwardMessageActivity.class).setup().get();
            assertEquals("Zeynep Kaya", ((android.widget.ListView) forward.findViewById(R.id.forward_chat_list)).getItemAtPosition(0));
            peer.disconnect();
        } finally {
            com.sysabex.bip.data.BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase()
                    .delete("contacts", "jid = ?", new Object[]{"905559990011@bip.test"});
        }
    }

    /**
     * The user has made a group with another user; that member's text in the group shows on the group's row of the Chats
     * page under the member's name, and the row keeps the member (not the group) as the last sender.
     */
    @Test
    public void incomingGroupTextShowsOnTheGroupsRowWithItsSender() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            Activity main = launch(server);
            Application app = ApplicationProvider.getApplicationContext();
            com.sysabex.bip.xmpp.client.MessagingPresenter presenter = (com.sysabex.bip.xmpp.client.MessagingPresenter)
                    ((com.sysabex.bip.BipApplication) app).messagingPresenter.get();
            GroupCreationTest.waitUntil(() -> presenter.connectionStates.getValue() == com.sysabex.bip.utils.ConnectionState.ONLINE);
            // what the new-group screen's Create hands on
            String group = presenter.createGroupChat("Hiking club", java.util.Collections.singletonList("905554445566@bip.test"),
                    null, 0).blockingFirst().getFirst();

            XMPPTCPConnection peer = server.login("905554445566", "pw2", "test");
            org.jivesoftware.smackx.muc.MultiUserChat room = new org.jivesoftware.smackx.muc.MultiUserChat(peer, group);
            room.join("905554445566");
            room.sendMessage("selam");

            String[] shown = {null};
            GroupCreationTest.waitUntil(() -> {
                RecyclerView.ViewHolder row = firstRow(main);
                shown[0] = row == null ? null : text(row.itemView, R.id.txt_conversation_alias) + "|"
                        + text(row.itemView, R.id.txt_conversation_sender) + "|" + text(row.itemView, R.id.txt_conversation_message);
                return shown[0] != null && shown[0].endsWith("selam");
            });
            assertEquals("Hiking club|905554445566:|selam", shown[0]);
            try (android.database.Cursor c = com.sysabex.bip.data.BipDatabaseHelper.getInstance(app).getReadableDatabase()
                    .query("SELECT last_message_sender_jid FROM conversations WHERE jid = ?", new Object[]{group})) {
                assertTrue(c.moveToFirst());
                assertEquals("905554445566@bip.test", c.getString(0));
            }
            peer.disconnect();
        }
    }

    /**
     * The app's account is the server's first user, who has done the profile step and has no chats yet (the app database
     * outlives a test in this JVM); the app icon starts the manifest's launcher.
     */
    private static Activity launch(ProsodyServer server) throws Exception {
        server.register("905551112233", "pw1");
        server.register("905554445566", "pw2");
        server.useAsAppAccount("905551112233", "pw1");
        unnamed.PreferencesProvider.getPreferences().edit().putBoolean("registeration_profile_cancelled", false).commit();
        Application app = ApplicationProvider.getApplicationContext();
        com.sysabex.bip.data.BipDatabaseHelper.getInstance(app).getWritableDatabase().delete("conversations", null, null);
        HostStart.startProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** The Chats page laid out on a phone-sized screen: its first row, if it shows one. */
    private static RecyclerView.ViewHolder firstRow(Activity main) {
        View root = main.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = find(root);
        return list == null ? null : list.findViewHolderForAdapterPosition(0);
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.rw_conversation_list && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
