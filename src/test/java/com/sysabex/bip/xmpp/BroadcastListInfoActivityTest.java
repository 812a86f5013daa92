/*
 * Each test starts its own Prosody server and logs the presenter in through GroupCreationTest. It
 * creates a broadcast list "Family" with two recipients and opens BroadcastListInfoActivity with
 * the same intent a tap on the list chat's title would build. Setup waits for the screen's member
 * count to settle before any test touches it. One test checks the shown title and count, then adds
 * a recipient through the user picker; the other deletes the list through its confirmation dialog.
 * The server is closed after each test.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.TimsUserPickerActivity;
import com.sysabex.bip.ui.broadcastlist.BroadcastListInfoActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import o.ConversationQuery;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** A broadcast list's info, opened from the list chat's title, for a list made through the presenter (prosody MUC). */
@RunWith(RobolectricTestRunner.class)
public class BroadcastListInfoActivityTest {
    private ProsodyServer server;
    private MessagingPresenter presenter;
    private String jid;
    private BroadcastListInfoActivity screen;

    @Before
    public void aListWithTwoRecipientsOpenedFromItsChatTitle() throws Exception {
        server = new ProsodyServer("bip.test");
        presenter = GroupCreationTest.loggedIn(server);
        jid = presenter.blockListManager.createBroadcastList("Family",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst();
        screen = Robolectric.buildActivity(BroadcastListInfoActivity.class,
                GroupInfoActivityTest.infoFromTheChatTitle(jid, BroadcastListInfoActivity.class)).setup().get();
        // Members load asynchronously, so setup polls until membersCount reaches three, one more
        // than the two recipients passed to createBroadcastList.
        GroupCreationTest.waitUntil(() -> screen.membersCount == 3);
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void itShowsTheListAndAPickedContactBecomesARecipient() throws Exception {
        assertEquals("Family", ((TextView) screen.findViewById(R.id.appbar_primary_text)).getText().toString());
        assertEquals("3 members", screen.participantsCountView.getText().toString());

        RecyclerView members = screen.findViewById(R.id.participantsRV);
        // A RecyclerView binds no view holders until it is measured and laid out, and the 1080 by
        // 2000 area leaves room for the rows up to position 1.
        members.measure(0, 0);
        members.layout(0, 0, 1080, 2000);
        members.findViewHolderForAdapterPosition(1).itemView.performClick(); // the "add user" header
        // The picker starts asynchronously after the click, so this peeks without consuming until
        // an intent is recorded, then takes it on the next line.
        GroupCreationTest.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(TimsUserPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker gets action code 3 and the list's current three members in GroupUserList.
        assertEquals(3, picker.getIntExtra("EXTRA_USER_PICKING_ACTION", 0));
        assertEquals(3, picker.getStringArrayListExtra("GroupUserList").size());

        // The app is put in the online state before the picker result arrives; the add is then
        // awaited as membersCount going from 3 to 4.
        com.sysabex.bip.voip.managers.outgoing.CallSetupConditions.INSTANCE.online(ApplicationProvider.getApplicationContext());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("905550001122@bip.test"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("GroupUserList", picked));
        GroupCreationTest.waitUntil(() -> screen.membersCount == 4);
        // The MUC member list read from the server over the presenter's own connection holds three
        // entries, while the screen shows four.
        assertEquals(3, new MultiUserChat(presenter.xmppConnection, jid).getMembers().size());
    }

    @Test
    public void deletingTheListDropsItsChat() throws Exception {
        screen.findViewById(R.id.deleteBroadcast).performClick();
        // Idling the main looper lets the click's confirmation dialog be shown before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the delete off the main thread, so the test waits until the screen
        // finishes itself.
        GroupCreationTest.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A null lookup shows that the list's conversation is gone from the local store.
        assertNull(ConversationQuery.find(ApplicationProvider.getApplicationContext(), jid));
    }
}
