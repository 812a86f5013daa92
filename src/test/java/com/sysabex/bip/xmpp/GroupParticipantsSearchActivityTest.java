/*
 * Each test starts from a group created through the messaging presenter on a local XMPP server,
 * holding the own account and two members, three in all. Two tests open
 * GroupParticipantsSearchActivity, one from the group info screen's search icon and one with an
 * explicit intent carrying the group jid. Both wait until the list holds the two other members,
 * lay the RecyclerView out so view holders exist, and drive the per-member options dialog through
 * pick. The third test opens the screen in invite mode, pushes a pending invite into the
 * repository's subject and revokes it. Setup and teardown create and close a fresh server around
 * every test.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.groupinvite.data.entities.GroupInviteUser;
import com.sysabex.bip.ui.adapters.InviteRecyclerViewAdapter;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.search.GroupParticipantsSearchActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The group info screen's member search, for a group made through the presenter (prosody MUC on loopback). */
@RunWith(RobolectricTestRunner.class)
public class GroupParticipantsSearchActivityTest {
    private ProsodyServer server;
    /**
     * Group jid from setup; every test hands it to the screen as an intent extra.
     */
    private String jid;

    @Before
    public void aGroupWithTwoMembers() throws Exception {
        server = new ProsodyServer("bip.test");
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        // blockingFirst holds setup until the group exists; getFirst of that first emission is
        // kept as the group jid.
        jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void theMembersSearchIconOpensTheSearchAndTypingNarrowsTheList() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("EXTRA_GROUP_JID", jid);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        // A count of 3 includes the own account with the two invited members; waiting for it also
        // ensures the header view exists before its icon is clicked.
        GroupCreationTest.waitUntil(() -> info.participantsAdapter != null && info.membersCount == 3);

        // The search icon sits in the participants adapter's first header view, not in the
        // activity layout.
        info.participantsAdapter.getExtraViews().headerViewList.get(0).findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupParticipantsSearchActivity.class.getName(), search.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the search screen itself
        // from it.
        GroupParticipantsSearchActivity screen = Robolectric.buildActivity(GroupParticipantsSearchActivity.class, search).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        // the own account is left out of the results
        GroupCreationTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // 4445 occurs in only one of the two member numbers, so the count drops from 2 to 1; false
        // sets the query without submitting it.
        screen.searchPanel.searchView.setQuery("4445", false);
        GroupCreationTest.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName);
        assertEquals("905554445566", name.getText().toString());
        // a tap offers the owner's options on that member: contact, add to contacts, calls, chat, make admin, remove
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerMainInfo).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Seven entries for a member as seen by the group's owner, matching the options listed
        // above.
        assertEquals(7, options.getListView().getAdapter().getCount());
    }

    @Test
    public void aMembersSendMessageAndAddToContactsOptionsOpenTheChatAndTheContactsInsertScreen() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupParticipantsSearchActivity.class)
                .putExtra("EXTRA_JID", jid);
        GroupParticipantsSearchActivity screen = Robolectric.buildActivity(GroupParticipantsSearchActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        GroupCreationTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        String member = "905554445566@bip.test";
        // The two members' order is not fixed, so the row is picked by reading the name shown at
        // position 0.
        int row = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName)).getText().toString()
                .equals("905554445566") ? 0 : 1;
        // Matched by the localized option title, so the test does not depend on the entries'
        // order.
        pick(list.findViewHolderForAdapterPosition(row).itemView, screen.getString(R.string.im_chooser_app));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(OneToOneChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(member, chat.getStringExtra(ChatHelper.EXTRA_WITH_JID));
        // the member is no contact: "Add to contacts" opens the contacts app's insert screen with the number
        pick(list.findViewHolderForAdapterPosition(row).itemView, screen.getString(R.string.chatAddToContact));
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        // The insert intent carries the member's number formatted for display, built from the
        // jid's local part.
        assertEquals("+90 555 444 55 66", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** Invite mode (the pending-invites header's search) lists the invites, not the members; "Revoke invite" drops one. */
    @Test
    public void inviteModeListsTheInvitesAndRevokeInviteDropsOne() throws Exception {
        // EXTRA_IS_INVITED switches the screen from members to pending invites.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupParticipantsSearchActivity.class)
                .putExtra("EXTRA_JID", jid).putExtra("EXTRA_IS_INVITED", true);
        GroupParticipantsSearchActivity screen = Robolectric.buildActivity(GroupParticipantsSearchActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        // the tree has no invite request: the pending invite is put in the app's invite store
        ((BehaviorSubject<List<GroupInviteUser>>) screen.groupInviteRepository.observe(jid))
                .onNext(Collections.singletonList(new GroupInviteUser("905551112233@bip.test", "Ayse", null, -1L, null)));
        // Waits for the adapter to be replaced by the invite adapter and hold the one pushed
        // invite.
        GroupCreationTest.waitUntil(() -> list.getAdapter() instanceof InviteRecyclerViewAdapter && list.getAdapter().getItemCount() == 1);
        // Waits a further second and drains the main looper, then checks the adapter type again,
        // so the assertion covers the list after pending work has run, not only the moment the
        // condition first held.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter() instanceof InviteRecyclerViewAdapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("Ayse", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName)).getText().toString());

        pick(list.findViewHolderForAdapterPosition(0).itemView, screen.getString(R.string.group_invite_dialog_revoke_invite));
        // Revoking empties the list: the count must reach 0.
        GroupCreationTest.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Taps the row and, in its options dialog, the option with this title. */
    private static void pick(View row, String title) {
        // Opens the row's options dialog; the latest dialog is assumed to be the one this click
        // opened.
        row.findViewById(R.id.containerMainInfo).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every entry whose text equals the title is clicked; when none match, nothing is clicked
        // and the caller's next assertion fails.
        for (int i = 0; i < options.getListView().getAdapter().getCount(); i++) {
            if (title.equals(options.getListView().getAdapter().getItem(i).toString())) {
                // The view argument is null; position and id are both the entry's index.
                options.getListView().performItemClick(null, i, i);
            }
        }
    }
}
