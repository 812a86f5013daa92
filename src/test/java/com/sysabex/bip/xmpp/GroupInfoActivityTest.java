/*
 * Checks the group info screen for a group of three created through the presenter: the owner plus
 * two invitees, against a local Prosody server. Setup signs in through GroupCreationTest.loggedIn
 * and creates the group, then each test opens info the way a user would, by tapping the group
 * chat's title. openInfoFromTheChat waits until the participant list has filled, and laidOut lays
 * the list out so rows can be read by position. The tests cover the shown subject and members,
 * renaming from the header, removing a member and leaving the group.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import o.ConversationQuery;

import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Group info, opened from the group chat's title, for a group made through the presenter (prosody MUC on loopback). */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    /**
     * The participant list has three rows before the first member, so member n sits at adapter
     * position HEADERS + n.
     */
    private static final int HEADERS = 3;
    private ProsodyServer server;
    private MessagingPresenter presenter;
    private String jid;

    @Before
    public void aGroupWithTwoMembers() throws Exception {
        server = new ProsodyServer("bip.test");
        presenter = GroupCreationTest.loggedIn(server);
        // The group is created through the group chat manager with two invitees. The creator is
        // the third member and the owner.
        jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The intent a tap on the chat's title starts, checked to open the given info screen. */
    static Intent infoFromTheChatTitle(String jid, Class<?> screen) {
        // A real GroupChatActivity is built for the jid, so the title tap goes through the chat's
        // own click handling.
        Context context = ApplicationProvider.getApplicationContext();
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, ChatHelper.createIntent(context, jid)).setup().get();
        chat.findViewById(R.id.chat_title).performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), info.getComponent().getClassName());
        return info;
    }

    private GroupInfoActivity openInfoFromTheChat() throws Exception {
        Intent info = infoFromTheChatTitle(jid, GroupInfoActivity.class);
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class, info).setup().get();
        // Members load asynchronously. Waiting for the count to equal HEADERS plus a positive
        // membersCount makes sure every member row is in the adapter before any test reads it.
        GroupCreationTest.waitUntil(() -> screen.participantsAdapter != null
                && screen.participantsAdapter.getItemCount() == HEADERS + screen.membersCount && screen.membersCount > 0);
        return screen;
    }

    private static RecyclerView laidOut(GroupInfoActivity screen) {
        RecyclerView members = screen.findViewById(R.id.participantsRV);
        // Zero is an unspecified measure spec. The list can take its natural size, and the layout
        // then creates holders for the visible rows.
        members.measure(0, 0);
        members.layout(0, 0, 1080, 2000);
        return members;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textName)).getText().toString();
    }

    @Test
    public void theGroupChatsTitleOpensItsInfoWithTheSubjectAndTheMembers() throws Exception {
        GroupInfoActivity screen = openInfoFromTheChat();

        assertEquals("Hiking club", ((TextView) screen.findViewById(R.id.appbar_primary_text)).getText().toString());
        assertEquals("3 members", screen.participantsCountView.getText().toString());
        RecyclerView members = laidOut(screen);
        // The creator appears first at position HEADERS, with the admin badge. The invitees follow
        // in the order they were given.
        assertEquals("905551112233", name(members, HEADERS));
        assertEquals(View.VISIBLE, members.findViewHolderForAdapterPosition(HEADERS).itemView.findViewById(R.id.badgeAdmin).getVisibility());
        assertEquals("905554445566", name(members, HEADERS + 1));
        assertEquals("905557778899", name(members, HEADERS + 2));
        // the creator owns the group: the admin's edit icon and settings rows show
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_group_info_edit).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_group_info_exit).getVisibility());
    }

    @Test
    public void anAdminRenamesTheGroupFromItsHeader() throws Exception {
        GroupInfoActivity screen = openInfoFromTheChat();
        screen.findViewById(R.id.iv_group_info_edit).performClick();
        screen.appBarHeaderView.getPrimaryEditText().setText("Hiking club 2");
        // Idling lets the toolbar menu update for edit mode before the done action is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.action_done, 0)); // the toolbar's "done"
        // The rename counts only once the stored conversation alias changes. The header text is
        // checked after that.
        GroupCreationTest.waitUntil(() -> "Hiking club 2".equals(
                ConversationQuery.find(ApplicationProvider.getApplicationContext(), jid).getAlias()));
        assertEquals("Hiking club 2", ((TextView) screen.findViewById(R.id.appbar_primary_text)).getText().toString());
    }

    @Test
    public void anAdminRemovesAMemberAndLeavingDropsTheGroupsChat() throws Exception {
        GroupInfoActivity screen = openInfoFromTheChat();
        RecyclerView members = laidOut(screen);
        // Position HEADERS + 2 is the second invitee, 905557778899. Clicking that member's row
        // opens the options dialog an admin sees.
        members.findViewHolderForAdapterPosition(HEADERS + 2).itemView.findViewById(R.id.containerMainInfo).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog offers two options, and index 1 removes the member.
        assertEquals(2, options.getListView().getAdapter().getCount());
        shadowOf(options).clickOnItem(1); // Remove from group
        GroupCreationTest.waitUntil(() -> screen.membersCount == 2);
        List<String> left = new ArrayList<>();
        for (Affiliate member : new MultiUserChat(presenter.xmppConnection, jid).getMembers()) {
            left.add(member.getJid());
        }
        // Once the member is removed, only the first invitee remains on the server's member list.
        // The owner does not appear in this list.
        assertEquals(Arrays.asList("905554445566@bip.test"), left);

        screen.findViewById(R.id.ll_group_info_exit).performClick();
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving. The screen then finishes, and the group's stored
        // conversation is gone, so find returns null.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GroupCreationTest.waitUntil(screen::isFinishing);
        assertNull(ConversationQuery.find(ApplicationProvider.getApplicationContext(), jid));
    }
}
