package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.search.GroupParticipantsSearchActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The group info screen's member search, for a group made through the presenter (prosody MUC on loopback). */
@RunWith(RobolectricTestRunner.class)
public class GroupParticipantsSearchActivityTest {
    private ProsodyServer server;

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void theMembersSearchIconOpensTheSearchAndTypingNarrowsTheList() throws Exception {
        server = new ProsodyServer("bip.test");
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        String jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("EXTRA_GROUP_JID", jid);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        GroupCreationTest.waitUntil(() -> info.participantsAdapter != null && info.membersCount == 3);

        info.participantsAdapter.getExtraViews().headerViewList.get(0).findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupParticipantsSearchActivity.class.getName(), search.getComponent().getClassName());
        GroupParticipantsSearchActivity screen = Robolectric.buildActivity(GroupParticipantsSearchActivity.class, search).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        // the own account is left out of the results
        GroupCreationTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        screen.searchPanel.searchView.setQuery("4445", false);
        GroupCreationTest.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName);
        assertEquals("905554445566", name.getText().toString());
        // a tap offers the owner's options on that member: contact, add to contacts, calls, chat, make admin, remove
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerMainInfo).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, options.getListView().getAdapter().getCount());
    }

    @Test
    public void aMembersSendMessageOptionOpensThatMembersChat() throws Exception {
        server = new ProsodyServer("bip.test");
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        String jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupParticipantsSearchActivity.class)
                .putExtra("EXTRA_JID", jid);
        GroupParticipantsSearchActivity screen = Robolectric.buildActivity(GroupParticipantsSearchActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        GroupCreationTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        String member = "905554445566@bip.test";
        int row = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName)).getText().toString()
                .equals("905554445566") ? 0 : 1;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.containerMainInfo).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < options.getListView().getAdapter().getCount(); i++) {
            if (screen.getString(R.string.im_chooser_app).equals(options.getListView().getAdapter().getItem(i).toString())) {
                options.getListView().performItemClick(null, i, i);
            }
        }
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(member, chat.getStringExtra(ChatHelper.EXTRA_WITH_JID));
    }
}
