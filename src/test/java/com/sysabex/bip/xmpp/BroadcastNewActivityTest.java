package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.startup.components.di.MessagingPresenterInitializer;
import com.sysabex.bip.ui.broadcastlist.BroadcastNewActivity;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.ui.main.NewConversationActivity;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import o.ConversationQuery;

/**
 * New chat -> "New broadcast list" -> (the two recipients the picker hands on) -> a name -> Save: the list is made on
 * the messaging server's broadcast service with both recipients, its conversation is stored, and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastNewActivityTest {

    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field field = AppInitializer.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aNamedListIsCreatedForThePickedContactsAndItsChatOpens() throws Exception {
        try (ProsodyServer server = new ProsodyServer("bip.test")) {
            server.register("905551112233", "pw1");
            server.useAsAppAccount("905551112233", "pw1");
            BipApplication app = ApplicationProvider.getApplicationContext();
            Robolectric.setupContentProvider(InitializationProvider.class, "com.sysabex.bip.androidx-startup");
            MessagingPresenter presenter = AppInitializer.getInstance(app).initializeComponent(MessagingPresenterInitializer.class);
            presenter.connectIfNeeded(0, "test");
            waitUntil(() -> presenter.connectionStates.getValue() == ConnectionState.ONLINE);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class),
                    Robolectric.setupService(ChatService.class).onBind(null));

            NewConversationActivity newChat = Robolectric.buildActivity(NewConversationActivity.class).setup().get();
            View root = newChat.findViewById(android.R.id.content);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView list = newChat.findViewById(R.id.rv_conversation_contact_list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(newChat).getNextStartedActivity();
            assertEquals(BroadcastNewActivity.class.getName(), intent.getComponent().getClassName());

            ArrayList<GroupNewSelectedUserInfo> picked = new ArrayList<>();
            picked.add(new GroupNewSelectedUserInfo("905554445566@bip.test", "Ayse", null, true, false, false));
            picked.add(new GroupNewSelectedUserInfo("905557778899@bip.test", "Ali", null, true, false, false));
            intent.putParcelableArrayListExtra("GroupUserList", picked);
            BroadcastNewActivity screen = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
            assertEquals("Recipients: 2", ((TextView) screen.findViewById(R.id.tv_broadcast_members_title)).getText().toString());
            View save = screen.findViewById(R.id.header_menu_button);
            assertFalse(save.isEnabled());
            ((TextView) screen.findViewById(R.id.et_broadcast_name)).setText("Family");
            assertTrue(save.isEnabled());
            save.performClick();

            waitUntil(screen::isFinishing);
            Intent chat = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.sysabex.bip.ui.chat.GroupChatActivity", chat.getComponent().getClassName());
            assertEquals("com.sysabex.bip.ui.main.BiPActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            String listJid = chat.getStringExtra("EXTRA_WITH_JID");
            assertTrue(listJid, listJid.endsWith("@broadcast.bip.test"));
            assertEquals("Family", ConversationQuery.find(app, listJid).getAlias());
            List<String> members = new ArrayList<>();
            for (Affiliate member : new MultiUserChat(presenter.xmppConnection, listJid).getMembers()) {
                members.add(member.getJid());
            }
            assertTrue(members.toString(), members.contains("905554445566@bip.test") && members.contains("905557778899@bip.test"));
        }
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
