/*
 * Tests the forward screen under Robolectric against the app's real database and content provider.
 * The first test stores a photo message and seeds two chats and a contact. It opens the screen
 * with that message's pid, picks one chat from the chats list and the contact from the searchable
 * contacts page, then presses Forward and reads back the outgoing rows written for each target.
 * The second test checks that a contact pick survives an activity recreate. The third expects the
 * chats page's adapter to throw from its decode method. The @After hook deletes the rows these
 * tests add, so later tests do not see them.
 */
package com.sysabex.bip.ui.chat.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.adapters.ForwardConversationListAdapter;
import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.bip.xmpp.GroupCreationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A photo forwarded from the viewer to a picked group (the chats list) and a contact picked on the contacts page
 * (ForwardContactsFragment) goes out to those two only; the chats page of the forward pages stops at its hidden column
 * names.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageActivityTest {

    @Test
    public void pickedChatsGetTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real service instance. Registering its binder with the shadow application lets the
        // activity's bindService to ChatService connect to this very instance.
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(new Intent()));
        ContentValues photo = new ContentValues();
        photo.put("pid", "fw1");
        photo.put("companion_jid", "905550000001@bip.test");
        photo.put("message_body", "https://files.bip.test/p.jpg");
        // Type 4 with a remote body and a local extra_a; each forwarded row is expected to copy
        // all three unchanged.
        photo.put("message_type", 4);
        photo.put("extra_a", "file:///sdcard/p.jpg");
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, photo);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(app).getWritableDatabase();
        // only the two chats below (a stored message makes its chat's row too, here and in other tests)
        db.execSQL("DELETE FROM conversations");
        // With dates 2000 and 1000, the chat with the later date is expected first in the list.
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('team_g_1@conference.bip.test', 'Team', 2000)");
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('905551234567@bip.test', 'Ayse', 1000)");
        // The contacts page is expected to list this row once the search narrows to it.
        db.execSQL("INSERT INTO contacts (jid, alias, is_tims_user, raw_id) VALUES ('905559876543@bip.test', 'Can', 1, 3)");

        Intent intent = new Intent(app, ForwardMessageActivity.class)
                .putStringArrayListExtra("EXTRA_DATA_PID_LIST", new ArrayList<>(Arrays.asList("fw1")));
        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.forward_chat_list);
        // Exactly the two seeded chats show, since the DELETE above removed every other
        // conversation.
        assertEquals(2, list.getCount());
        assertEquals("Team", list.getItemAtPosition(0));
        // A null view and id 0 are enough for performItemClick to reach the list's item listener,
        // which picks the chat at position 0.
        list.performItemClick(null, 0, 0);

        // the contacts page: the search field narrows it to Can, whose row is picked
        ListView contacts = screen.findViewById(R.id.listViewBipList);
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("Ca");
        // The row is found by its jid column rather than by position, and the wait ends once it
        // appears after the search.
        GroupCreationTest.waitUntil(() -> contacts.getCount() > 0 && rowOf(contacts, "905559876543@bip.test") >= 0);
        // getView builds the row directly, because the ListView is never laid out and has no child
        // views.
        View row = contacts.getAdapter().getView(rowOf(contacts, "905559876543@bip.test"), null, contacts);
        assertEquals("Can", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The pick listener sits on content_row, not on the whole row view.
        row.findViewById(R.id.content_row).performClick();
        // The count joins picks from both pages: one chat plus one contact gives 2.
        assertEquals("Forward (2)", ((Button) screen.findViewById(R.id.forward_send_button)).getText().toString());
        screen.findViewById(R.id.forward_send_button).performClick();

        // The wait ends once at least two outgoing rows exist.
        GroupCreationTest.waitUntil(() -> rows(app).split("\n").length >= 2);
        // Rows are ordered by chat, so the contact's jid (starting with 9) sorts before the
        // group's (starting with t). The second seeded chat was not picked and gets no row.
        assertEquals("905559876543@bip.test:4:https://files.bip.test/p.jpg:file:///sdcard/p.jpg\n"
                + "team_g_1@conference.bip.test:4:https://files.bip.test/p.jpg:file:///sdcard/p.jpg\n", rows(app));
        assertTrue(screen.isFinishing());
        // The service was created by hand, so it is destroyed by hand too.
        service.onDestroy();
    }

    /** After a rotation a contact picked on the contacts page still counts. */
    @Test
    public void aContactPickedAfterARotationCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BipDatabaseHelper.getInstance(app).getWritableDatabase()
                .execSQL("INSERT INTO contacts (jid, alias, is_tims_user, raw_id) VALUES ('905559876543@bip.test', 'Can', 1, 3)");
        // Built with no intent extras and so no message pids; only the pick count is checked.
        ActivityController<ForwardMessageActivity> controller = Robolectric.buildActivity(ForwardMessageActivity.class).setup();
        // recreate destroys and rebuilds the activity, and get returns the new instance, so every
        // lookup below hits the rebuilt views.
        ForwardMessageActivity screen = controller.recreate().get();

        ListView contacts = screen.findViewById(R.id.listViewBipList);
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("Ca");
        GroupCreationTest.waitUntil(() -> rowOf(contacts, "905559876543@bip.test") >= 0);
        contacts.getAdapter().getView(rowOf(contacts, "905559876543@bip.test"), null, contacts)
                .findViewById(R.id.content_row).performClick();
        assertEquals("Forward (1)", ((Button) screen.findViewById(R.id.forward_send_button)).getText().toString());
    }

    @Test
    public void theChatsPageStopsAtItsHiddenColumnNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(app).getWritableDatabase();
        db.execSQL("INSERT INTO conversations (jid, alias, date) VALUES ('team_g_1@conference.bip.test', 'Team', 2000)");
        ForwardMessageActivity screen = Robolectric.buildActivity(ForwardMessageActivity.class).setup().get();
        ForwardContactsFragment chats = ForwardContactsFragment.newInstance(0, null, null, new HashMap<>(), null);
        // The fragment is made outside the activity's pager, so its dependencies are injected by
        // hand before it is attached.
        screen.getAppComponent().inject(chats);
        // commitNow runs the transaction at once, so the page's views exist before the wait
        // starts.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.forward_contacts_container, chats).commitNow();
        // The condition never holds, so the wait can end only by throwing; the test expects an
        // ArrayIndexOutOfBoundsException to come out of it.
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> GroupCreationTest.waitUntil(() -> false));
        // The top stack frame must be decode in ForwardConversationListAdapter, so the same
        // exception thrown anywhere else fails the test.
        assertEquals("decode", stop.getStackTrace()[0].getMethodName());
        assertEquals(ForwardConversationListAdapter.class.getName(), stop.getStackTrace()[0].getClassName());
    }

    /** The contacts page's row of the jid, or -1. */
    private static int rowOf(ListView contacts, String jid) {
        for (int i = 0; i < contacts.getCount(); i++) {
            // Each item is the adapter's Cursor at position i, and the jid is read from it at
            // once.
            Cursor row = (Cursor) contacts.getAdapter().getItem(i);
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no jid
            // column, rather than returning -1.
            if (row != null && jid.equals(row.getString(row.getColumnIndexOrThrow("jid")))) {
                return i;
            }
        }
        // Also returned for an empty list, so callers test for >= 0.
        return -1;
    }

    @After
    public void removeRows() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the stored photo and every outgoing row (direction 1), so the next test's rows()
        // starts from none.
        app.getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = 'fw1' OR direction = 1", null);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(app).getWritableDatabase();
        // Only the rows these tests insert are deleted, matched by jid.
        db.execSQL("DELETE FROM conversations WHERE jid IN ('team_g_1@conference.bip.test', '905551234567@bip.test')");
        db.execSQL("DELETE FROM contacts WHERE jid = '905559876543@bip.test'");
    }

    /** chat (group_jid, else companion_jid):message_type:message_body:extra_a of each outgoing row, by chat. */
    private static String rows(Application app) {
        StringBuilder out = new StringBuilder();
        // COALESCE gives group_jid when it is set, else companion_jid, so group messages list
        // under the group. Sorting by that alias gives the output a fixed order.
        try (Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"COALESCE(group_jid, companion_jid) AS chat",
                "message_type", "message_body", "extra_a"}, "direction = 1", null, "chat")) {
            while (c.moveToNext()) {
                out.append(c.getString(0)).append(':').append(c.getInt(1)).append(':').append(c.getString(2))
                        .append(':').append(c.getString(3)).append('\n');
            }
        }
        return out.toString();
    }
}
