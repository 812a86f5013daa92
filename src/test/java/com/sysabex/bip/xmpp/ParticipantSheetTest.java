/*
 * Opens ActionSheetParticipantFragment over a plain FragmentActivity and checks its participant
 * list. One test gets a presenter from GroupCreationTest.loggedIn and creates a group with two
 * other members on a local ProsodyServer. It passes the group's jid in the arguments and waits
 * until the RecyclerView shows exactly those two jids. The other test shows the sheet with no
 * arguments and checks it is dismissed once the main looper runs.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.voip.conference.actionsheets.ActionSheetParticipantFragment;
import com.sysabex.bip.voip.conference.ui.ParticipantsListAndSelectAdapter;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The group call's participant sheet for a group (prosody MUC on loopback): it lists the group's other members. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantSheetTest {
    private ProsodyServer server;

    @After
    public void stopServer() {
        if (server != null) server.close();
    }

    @Test
    public void theSheetListsTheGroupsOtherMembers() throws Exception {
        server = new ProsodyServer("bip.test");
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        // createGroup emits a pair whose first element is used as the new group's jid, and
        // blockingFirst waits for it.
        String jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ActionSheetParticipantFragment sheet = new ActionSheetParticipantFragment();
        Bundle args = new Bundle();
        args.putString(ActionSheetParticipantFragment.EXTRA_GROUP_JID, jid);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "ParticipantFragmentDialog");

        GroupCreationTest.waitUntil(() -> {
            RecyclerView list = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rv_participants);
            // Polls until the view exists, the adapter is set and it holds two rows, so the app's
            // own account is not counted among them.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        ParticipantsListAndSelectAdapter members = (ParticipantsListAndSelectAdapter)
                ((RecyclerView) sheet.requireView().findViewById(R.id.rv_participants)).getAdapter();
        HashSet<String> jids = new HashSet<>();
        // Compares sets, so the order in which the sheet lists members does not matter.
        members.visibleParticipants.forEach(p -> jids.add(p.jid));
        assertEquals(new HashSet<>(Arrays.asList("905554445566@bip.test", "905557778899@bip.test")), jids);
    }

    @Test
    public void withoutAGroupTheSheetCloses() {
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ActionSheetParticipantFragment().show(host.getSupportFragmentManager(), "ParticipantFragmentDialog");
        // Drains the main looper so the show and any dismissal the fragment makes both run before
        // the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("ParticipantFragmentDialog"));
    }
}
