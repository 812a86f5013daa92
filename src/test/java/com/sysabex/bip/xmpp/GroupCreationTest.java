/*
 * Drives the broadcast-list and group creation screens end to end against a local Prosody server,
 * then checks each result twice: in the app's stored conversation and in the server's room. Every
 * test starts from loggedIn, which starts a fresh process, signs the app account in and waits
 * until the presenter reports it online. The server is closed after each test. The screens get the
 * two contacts from picked(), a name is typed and the save or create control is clicked. waitUntil
 * then pumps the main looper until the screen finishes, and assertCreated checks the started chat
 * intent, the stored alias and the room's member list through the presenter's connection.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.HostStart;
import com.sysabex.bip.R;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.broadcastlist.BroadcastNewActivity;
import com.sysabex.bip.ui.groupchat.GroupNewActivity;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import o.ConversationQuery;

/**
 * Making a broadcast list or a group for two picked contacts (what the picker hands on): the list or group is made
 * on the messaging server (prosody's rooms on loopback) with both of them, its conversation is stored, its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreationTest {

    private ProsodyServer server;
    private MessagingPresenter presenter;

    @Before
    public void loggedIn() throws Exception {
        // Each test gets its own server under the domain that every jid in these tests ends with,
        // and stopServer closes it again.
        server = new ProsodyServer("bip.test");
        presenter = loggedIn(server);
    }

    /** A new process (androidx.startup's static cleared) whose app account is online on the server. */
    static MessagingPresenter loggedIn(ProsodyServer server) throws Exception {
        // This must run before the startup provider is set up, so that its initializers run again
        // and this test does not reuse a presenter left from an earlier one.
        HostStart.newProcess();
        // The account is registered on the server first and then set as the app's account, so that
        // the initializers below sign in with it.
        server.register("905551112233", "pw1");
        server.useAsAppAccount("905551112233", "pw1");
        BipApplication app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
        // AppInitializer hands back the component the provider above already initialized, so this
        // is the presenter the screens work with.
        MessagingPresenter presenter = AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
        presenter.connectIfNeeded(0, "test");
        // Connecting is asynchronous, and the tests create groups only once the account is online.
        waitUntil(() -> presenter.connectionStates.getValue() == ConnectionState.ONLINE);
        return presenter;
    }

    @org.junit.After
    public void stopServer() {
        server.close();
    }

    /** The new-broadcast screen with two picked contacts -> a name -> Save. */
    @Test
    public void aNamedBroadcastListIsCreatedForThePickedContactsAndItsChatOpens() throws Exception {
        BipApplication app = ApplicationProvider.getApplicationContext();
        // Under Robolectric, bindService has no real service to bind. This makes a bind to
        // ChatService deliver the binder of a service set up here, so the screen can reach it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class),
                Robolectric.setupService(ChatService.class).onBind(null));
        Intent intent = new Intent(app, BroadcastNewActivity.class); // as the picker's OK starts it (TimsUserPickerActivityTest)
        intent.putParcelableArrayListExtra("GroupUserList", picked());
        BroadcastNewActivity screen = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
        // The title counts the contacts handed in: the two entries from picked() give "Recipients:
        // 2".
        assertEquals("Recipients: 2", ((TextView) screen.findViewById(R.id.tv_broadcast_members_title)).getText().toString());
        View save = screen.findViewById(R.id.header_menu_button);
        // Save stays disabled while the name is empty and turns enabled as soon as the name field
        // has text.
        assertFalse(save.isEnabled());
        ((TextView) screen.findViewById(R.id.et_broadcast_name)).setText("Family");
        assertTrue(save.isEnabled());
        save.performClick();

        // Saving finishes asynchronously. waitUntil keeps idling the main looper until the screen
        // finishes itself.
        waitUntil(screen::isFinishing);
        // Started activities are popped in the order they were started: first the chat, then the
        // main screen.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.main.BiPActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Broadcast lists get a jid on the broadcast subdomain, unlike groups, which live on the
        // conference subdomain.
        assertCreated(chat, "@broadcast.bip.test", "Family");
    }

    /** The new-group screen with two picked contacts -> a name -> Create. */
    @Test
    public void aNamedGroupIsCreatedForThePickedContactsAndItsChatOpens() throws Exception {
        // These steps give the active network the internet capability, so anything reading
        // connectivity through ConnectivityManager sees the device online.
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupNewActivity.class)
                .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", picked());
        GroupNewActivity screen = Robolectric.buildActivity(GroupNewActivity.class, intent).setup().get();
        assertEquals("New group", screen.getTitle().toString());
        // Create stays disabled until a group name is typed.
        assertFalse(screen.getCreateBtn().isEnabled());
        screen.getGroupName().setText("Hiking club");
        assertTrue(screen.getCreateBtn().isEnabled());
        screen.getCreateBtn().performClick();

        waitUntil(screen::isFinishing);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // Only the group flow marks the opened chat as a new group. The broadcast test does not
        // check this extra.
        assertTrue(chat.getBooleanExtra("EXTRA_IN_NEW_GROUP", false));
        assertEquals("com.sysabex.bip.ui.main.BiPActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertCreated(chat, "@conference.bip.test", "Hiking club");
    }

    /**
     * A member who has written in the group made with them: their contact info, opened from their chat's title, lists
     * the group (laid out on a phone).
     */
    @Test
    public void aMembersContactInfoListsTheGroupInCommon() throws Exception {
        // The group is made through the presenter without any screen, with the member as its only
        // invitee. The first item of the first emission is the room's jid.
        String group = presenter.createGroupChat("Hiking club", java.util.Collections.singletonList("905554445566@bip.test"),
                null, 0).blockingFirst().getFirst();
        // The member's account is created only after the group exists. The member then signs in on
        // a separate connection and joins using their number as nickname.
        server.register("905554445566", "pw2");
        MultiUserChat room = new MultiUserChat(server.login("905554445566", "pw2", "test"), group);
        room.join("905554445566");
        room.sendMessage("selam");
        // This waits until the app's database holds a conversation whose last sender is the
        // member, which shows that the app's own connection received "selam".
        waitUntil(() -> {
            try (android.database.Cursor c = com.sysabex.bip.data.BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext())
                    .getReadableDatabase().query("SELECT jid FROM conversations WHERE last_message_sender_jid = ?",
                            new Object[]{"905554445566@bip.test"})) {
                return c.moveToFirst();
            }
        });
        OneToOneChatActivity chat = Robolectric.buildActivity(OneToOneChatActivity.class,
                ChatHelper.createIntent(ApplicationProvider.getApplicationContext(), "905554445566@bip.test")).setup().get();
        // Tapping the chat title starts contact info. Its intent is read from the started
        // activities and used to build that screen.
        chat.findViewById(R.id.chat_title).performClick();
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        View root = info.findViewById(android.R.id.content);
        // Each poll measures and lays out the whole content at phone size (1080 by 1920), because
        // RecyclerView creates row holders only on layout and the common-groups list may fill in
        // later.
        waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = info.commonGroupsRecyclerView.findViewHolderForAdapterPosition(0);
            return row != null && "Hiking club".equals(
                    ((TextView) row.itemView.findViewById(R.id.tv_item_common_group_name)).getText().toString());
        });
    }

    /**
     * These are the two contacts every creation test hands to the screens. Both jids are on the
     * test domain, and neither account is registered here.
     */
    static ArrayList<GroupNewSelectedUserInfo> picked() {
        ArrayList<GroupNewSelectedUserInfo> picked = new ArrayList<>();
        picked.add(new GroupNewSelectedUserInfo("905554445566@bip.test", "Ayse", null, true, false, false));
        picked.add(new GroupNewSelectedUserInfo("905557778899@bip.test", "Ali", null, true, false, false));
        return picked;
    }

    /**
     * The test passes only if the chat opened is a group chat on the given service, the stored
     * conversation carries the typed name, and the server lists both contacts as room members.
     */
    private void assertCreated(Intent chat, String service, String name) throws Exception {
        assertEquals("com.sysabex.bip.ui.chat.GroupChatActivity", chat.getComponent().getClassName());
        String jid = chat.getStringExtra("EXTRA_WITH_JID");
        assertTrue(jid, jid.endsWith(service));
        assertEquals(name, ConversationQuery.find(ApplicationProvider.getApplicationContext(), jid).getAlias());
        List<String> members = new ArrayList<>();
        // The member list is asked from the server through the app's own connection. The check is
        // containment only, so other affiliates in the list do not matter.
        for (Affiliate member : new MultiUserChat(presenter.xmppConnection, jid).getMembers()) {
            members.add(member.getJid());
        }
        assertTrue(members.toString(), members.contains("905554445566@bip.test") && members.contains("905557778899@bip.test"));
    }

    /**
     * This polls for up to 20 seconds. Each round idles the main looper so posted work runs, then
     * sleeps 50 ms. A condition that turns true on the third round returns after about 150 ms.
     * Once time runs out, the final assertion evaluates the condition one last time and fails the
     * test if it is still false.
     */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
