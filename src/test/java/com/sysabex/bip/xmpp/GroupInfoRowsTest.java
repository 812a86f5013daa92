/*
 * Covers the screens reached from group info's rows: group time, custom end day, group settings
 * and starred messages. Setup creates a group on a local Prosody server and then attaches two
 * listeners to the app's connection, which fill the sent and answers queues. Because the listeners
 * are added only after the group exists, the IQs from creating the group are not captured. It then
 * opens info by tapping the group chat's title. Tests that change the group take the first
 * captured IQ SET, check its payload, and use assertReachedTheGroup to wait for the room's answer
 * with the same id.
 */
package com.sysabex.bip.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.theme.dialogs.BipDatePickerDialog;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.ui.chat.SavedMessagesActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.groupchat.GroupSettingsActivity;
import com.sysabex.bip.ui.groupchat.GroupTimeSelectActivity;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.IQ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The screens group info's rows open: group time and group settings (a group made on prosody MUC on loopback), and what they send. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoRowsTest {
    private ProsodyServer server;
    private String jid;
    private GroupInfoActivity info;
    /** The IQ SETs the app sends to the server. */
    private final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    /** The server's answers to the app's IQs: "id from". */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Before
    public void aGroupsInfo() throws Exception {
        server = new ProsodyServer("bip.test");
        MessagingPresenter presenter = GroupCreationTest.loggedIn(server);
        jid = presenter.groupChatManager.createGroup("Hiking club",
                Arrays.asList("905554445566@bip.test", "905557778899@bip.test")).blockingFirst().getFirst();
        // Each outgoing IQ of type SET is recorded as its XML, so tests can match its payload and
        // read its id.
        presenter.xmppConnection.addPacketSendingListener(p -> sent.add(p.toXML().toString()), new IQTypeFilter(IQ.Type.SET));
        // Every incoming result or error IQ is recorded as its id, a space and its sender.
        // assertReachedTheGroup matches entries in this form.
        presenter.xmppConnection.addPacketListener(p -> answers.add(p.getPacketID() + " " + p.getFrom()),
                new OrFilter(new IQTypeFilter(IQ.Type.RESULT), new IQTypeFilter(IQ.Type.ERROR)));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                ChatHelper.createIntent(ApplicationProvider.getApplicationContext(), jid)).setup().get();
        chat.findViewById(R.id.chat_title).performClick();
        info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void anHourPickedFromGroupInfoIsConfirmedAndShownOnItsRow() throws Exception {
        info.findViewById(R.id.cl_timed_group).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(GroupTimeSelectActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Group info starts the time screen for a result, with request code 99.
        assertEquals(99, opened.requestCode);

        GroupTimeSelectActivity screen = Robolectric.buildActivity(GroupTimeSelectActivity.class, opened.intent).setup().get();
        TextView endDate = screen.findViewById(R.id.active_selected_date);
        assertEquals("Unlimited", endDate.getText().toString());
        RecyclerView times = screen.findViewById(R.id.time_list_recyclerview);
        times.measure(0, 0);
        times.layout(0, 0, 1080, 2000);
        // The list shows six choices: row 1 is one hour, and the last row, position 5, opens the
        // custom date picker.
        assertEquals(6, times.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((androidx.appcompat.widget.Toolbar) screen.getWindow().getDecorView()
                .findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // Done stays disabled until a time is picked.
        assertFalse(menu.findItem(R.id.action_done).isEnabled());

        TextView hour = times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_time_item_title);
        assertEquals("1 h", hour.getText().toString());
        hour.performClick();
        GroupCreationTest.waitUntil(() -> menu.findItem(R.id.action_done).isEnabled());
        // Picking a time replaces "Unlimited" with the computed end date.
        assertNotEquals("Unlimited", endDate.getText().toString()); // the end date an hour from now

        assertTrue(menu.performIdentifierAction(R.id.action_done, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The span is in milliseconds: one hour is 60 × 60 × 1000 = 3,600,000.
        assertEquals(3_600_000L, result.getLongExtra("GROUP_TIME_DIFF", -1));

        // Handing the result back to info updates its time row and makes it send the new end to
        // the group.
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("1 h", ((TextView) info.findViewById(R.id.timed_group_value)).getText().toString());
        String set = sent.poll(10, TimeUnit.SECONDS); // the group's new end (server time), sent to the group
        // Each "." matches either quote character around the namespace. The group captures the end
        // time in milliseconds.
        Matcher sentEnd = Pattern.compile("xmlns=.tims:xmpp:muc.><endDate>(\\d+)</endDate>").matcher(set);
        assertTrue(set, set.contains(jid) && sentEnd.find());
        // The sent end should be now plus one hour, within a 60-second tolerance. For example,
        // with now at 1,000,000,000,000 ms the end should lie within 60,000 ms of
        // 1,000,003,600,000.
        assertEquals(System.currentTimeMillis() + 3_600_000L, Long.parseLong(sentEnd.group(1)), 60_000L);
        assertReachedTheGroup(set);
    }

    /** The group's room on the server answers the IQ that was sent (a result or an error: either way it reached the room). */
    private void assertReachedTheGroup(String set) throws InterruptedException {
        // This captures the value of the first id attribute that follows a space, written in
        // single or double quotes.
        Matcher id = Pattern.compile(" id=.([^'\"]+)").matcher(set);
        assertTrue(set, id.find());
        String answer;
        // The loop skips answers to other IQs. It stops when an answer carries this id, or when
        // nothing arrives for 10 seconds. In that case answer is null and the assertion below
        // fails.
        do {
            answer = answers.poll(10, TimeUnit.SECONDS);
        } while (answer != null && !answer.startsWith(id.group(1) + " "));
        // The answer must come from the group's jid, so the IQ was addressed to and handled by the
        // room.
        assertEquals(id.group(1) + " " + jid, answer);
    }

    /** Job BipDatePickerDialog, opened as the program opens it: group time's custom row; the picked day is the group's end. */
    @Test
    public void aDayPickedForACustomTimeBecomesTheGroupsEnd() throws Exception {
        info.findViewById(R.id.cl_timed_group).performClick();
        Intent opened = shadowOf(info).getNextStartedActivityForResult().intent;
        GroupTimeSelectActivity screen = Robolectric.buildActivity(GroupTimeSelectActivity.class, opened).setup().get();
        RecyclerView times = screen.findViewById(R.id.time_list_recyclerview);
        times.measure(0, 0);
        times.layout(0, 0, 1080, 2000);
        // Position 5, the last of the six rows, is the custom choice, and it opens the date picker
        // dialog.
        times.findViewHolderForAdapterPosition(5).itemView.performClick();

        BipDatePickerDialog picker = (BipDatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The dialog window's background is a plain color drawable.
        assertTrue(picker.getWindow().getDecorView().getBackground() instanceof ColorDrawable);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 10);
        // The date is set ten days ahead and confirmed with the positive button.
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String picked = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(day.getTime());
        TextView endDate = screen.findViewById(R.id.active_selected_date);
        // The end date row starts with the picked day in dd.MM.yyyy format, followed by " / ".
        assertTrue(endDate.getText().toString(), endDate.getText().toString().startsWith(picked + " / "));
    }

    @Test
    public void onlyAdminsMaySendMessagesOnceGroupSettingsSaySo() throws Exception {
        info.findViewById(R.id.fl_group_info_settings).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupSettingsActivity.class.getName(), opened.getComponent().getClassName());
        GroupSettingsActivity screen = Robolectric.buildActivity(GroupSettingsActivity.class, opened).setup().get();
        TextView sendMessages = screen.findViewById(R.id.tvSendMessagesState);
        // A new group lets all participants send, while editing group info is for admins only.
        assertEquals("All participants", sendMessages.getText().toString());
        assertEquals("Only admins", ((TextView) screen.findViewById(R.id.tvEditGroupInfoState)).getText().toString());

        screen.findViewById(R.id.cvSendMessages).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 1, with id 1, which is the "Only admins" entry.
        choice.getListView().performItemClick(null, 1, 1); // Only admins
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Only admins", sendMessages.getText().toString());
        // The choice is stored on the group's conversation row, with allow_only_admins set to 1.
        try (Cursor row = BipDatabaseHelper.getInstance(screen).getReadableDatabase()
                .query("SELECT allow_only_admins FROM conversations WHERE jid = ?", new Object[]{jid})) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
        String set = sent.poll(10, TimeUnit.SECONDS);
        // The setting also goes to the room as an IQ SET carrying ocs set to true in the group's
        // namespace.
        assertTrue(set, set.contains(jid) && set.contains("xmlns='tims:xmpp:muc'><ocs>true</ocs>"));
        assertReachedTheGroup(set);
    }

    @Test
    public void theStarredRowListsOnlyStarredMessages() {
        // Two messages are inserted for the group through the content provider: one starred (1)
        // and one not (0).
        for (String[] message : new String[][]{{"kept for later", "1"}, {"just chatting", "0"}}) {
            ContentValues row = new ContentValues();
            row.put("group_jid", jid);
            row.put("message_body", message[0]);
            row.put("starred_value", Integer.parseInt(message[1]));
            info.getContentResolver().insert(ChatProvider.MESSAGES_URI, row);
        }
        info.findViewById(R.id.fl_group_info_starred_messages).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(SavedMessagesActivity.class.getName(), opened.getComponent().getClassName());
        SavedMessagesActivity screen = Robolectric.buildActivity(SavedMessagesActivity.class, opened).setup().get();
        ListView list = (ListView) shadowOf(screen).getContentView();
        // Only the starred message is listed, and column 1 of its cursor row holds the body.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("kept for later", ((Cursor) list.getAdapter().getItem(0)).getString(1));
    }
}
