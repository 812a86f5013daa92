/*
 * Tests the contact picker through real activities under Robolectric. Three contacts are written
 * straight into the app's contacts table before each test, and they and the emergency store are
 * cleared afterward. The first test goes from the new-chat screen's first row into the picker,
 * taps two rows, presses OK, and checks the list handed to the new-broadcast screen and what that
 * screen shows. The other tests open the picker directly with different picking-action values. The
 * picker loads its list off the main thread, so the tests poll with short sleeps while idling the
 * main looper. They also lay views out at a fixed 1080x1920 so RecyclerView binds rows.
 */
package com.sysabex.bip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.broadcastlist.BroadcastNewActivity;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserStore;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.bip.ui.main.NewConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import com.sysabex.bip.data.BipDatabaseHelper;

/** New chat -> "New broadcast list" -> the picker: two contacts tapped -> OK -> the new-broadcast screen has both. */
@RunWith(RobolectricTestRunner.class)
public class TimsUserPickerActivityTest {

    @Test
    public void twoPickedContactsGoToTheNewBroadcastScreen() throws Exception {
        storeContacts();

        NewConversationActivity newChat = Robolectric.buildActivity(NewConversationActivity.class).setup().get();
        // Without a measure and layout pass the RecyclerView has no bound view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(newChat.findViewById(android.R.id.content));
        RecyclerView rows = newChat.findViewById(R.id.rv_conversation_contact_list);
        // Row 0 of the new-chat list is the entry that is expected to open the picker.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toPicker = shadowOf(newChat).getNextStartedActivity();
        assertEquals(TimsUserPickerActivity.class.getName(), toPicker.getComponent().getClassName());

        TimsUserPickerActivity picker = Robolectric.buildActivity(TimsUserPickerActivity.class, toPicker).setup().get();
        // Waits up to 100 rounds of 20 ms (2 s) for the adapter, idling the main looper so results
        // posted from the background load are delivered.
        for (int i = 0; i < 100 && picker.groupUserAdapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View ok = picker.findViewById(R.id.fab_tims_picker_ok);
        // OK starts disabled while nothing is picked.
        assertFalse(ok.isEnabled());
        RecyclerView list = picker.findViewById(R.id.addUserList);
        layOut(picker.findViewById(android.R.id.content));
        for (int position = 0; position < 2; position++) {
            Thread.sleep(350); // the list drops taps closer together than 300 ms
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Idling and laying out again after each tap lets the pick's changes reach the views
            // before the next row is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            layOut(picker.findViewById(android.R.id.content));
        }
        assertTrue(ok.isEnabled());
        // The subtitle shows the picked count over 256: two rows picked gives 2/256.
        assertEquals("2/256", picker.getSupportActionBar().getSubtitle().toString());
        ok.performClick();

        assertTrue(picker.isFinishing());
        Intent toCreate = shadowOf(picker).getNextStartedActivity();
        assertEquals(BroadcastNewActivity.class.getName(), toCreate.getComponent().getClassName());
        // The picks arrive in the order the rows were tapped, 0 then 1, which is also the stored
        // alias order.
        ArrayList<GroupNewSelectedUserInfo> picked = toCreate.getParcelableArrayListExtra("GroupUserList");
        assertEquals("Ali Veli", picked.get(0).getAlias());
        assertEquals("905301112233@bip.com", picked.get(0).getJid());
        assertEquals("Berk Can", picked.get(1).getAlias());
        BroadcastNewActivity create = Robolectric.buildActivity(BroadcastNewActivity.class, toCreate).setup().get();
        // The new-broadcast screen reads the same extra, and its title counts the two recipients.
        assertEquals("Recipients: 2", ((TextView) create.findViewById(R.id.tv_broadcast_members_title)).getText().toString());
    }

    /** The picker's toolbar search: "berk" leaves only Berk Can in the list; a tap on that row picks him. */
    @Test
    public void toolbarSearchNarrowsTheList() throws Exception {
        storeContacts();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TimsUserPickerActivity.class)
                .putExtra("EXTRA_USER_PICKING_ACTION", 1);
        TimsUserPickerActivity picker = Robolectric.buildActivity(TimsUserPickerActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.addUserList);
        // All three contacts must be loaded before the query, or the filter would race the first
        // load.
        waitForRows(list, 3);
        assertTrue(picker.getSupportActionBar().isShowing());
        // With submit false the list filters as typed; only Berk Can's alias matches "berk",
        // leaving one row.
        picker.searchPanel.searchView.setQuery("berk", false);
        waitForRows(list, 1);
        layOut(picker.findViewById(android.R.id.content));
        // The same gap before tapping as in the first test, so this tap is not dropped.
        Thread.sleep(350);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked JID is Berk Can's, so the tap hit the filtered row and not row 0 of the full
        // list.
        assertEquals("905302223344@bip.com", picker.selectedUserInfos.get(0).getJid());
    }

    /** The emergency contacts picker opens with the stored contacts shown in the selected row. */
    @Test
    public void storedEmergencyContactsAreShownSelected() {
        // The store is a static list. Ali Veli is added before the picker starts so it opens with
        // a stored contact, and dropContacts clears the list afterward.
        EmergencyUserStore.users.add(new EmergencyUserModel("905301112233@bip.com", "Ali Veli", true, null));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TimsUserPickerActivity.class)
                .putExtra("EXTRA_USER_PICKING_ACTION", 11);
        TimsUserPickerActivity picker = Robolectric.buildActivity(TimsUserPickerActivity.class, intent).setup().get();
        // The selected-users strip shows from the start because a stored contact is already
        // selected.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selected_users).getVisibility());
    }

    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Waits until the adapter exists and holds exactly the wanted count, polling at most 100
        // times at 20 ms, then asserts so a timeout reports the actual count.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private static void storeContacts() {
        // Writing through the app's own database helper lets the picker's queries see these rows;
        // CONFLICT_REPLACE overwrites a repeated row instead of failing.
        androidx.sqlite.db.SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        String[][] contacts = {{"Ali Veli", "905301112233"}, {"Berk Can", "905302223344"}, {"Cem Er", "905303334455"}};
        for (int i = 0; i < contacts.length; i++) {
            ContentValues row = new ContentValues();
            row.put("jid", contacts[i][1] + "@bip.com");
            row.put("alias", contacts[i][0]);
            row.put("alias_lowercase", contacts[i][0].toLowerCase());
            row.put("phone", contacts[i][1]);
            row.put("raw_phone", "+" + contacts[i][1]);
            // raw_id runs 1, 2, 3, one per contact.
            row.put("raw_id", i + 1);
            row.put("is_tims_user", 1);
            db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, row);
        }
    }

    @After
    public void dropContacts() {
        EmergencyUserStore.users.clear();
        // Deleting every contact row lets the next test start from an empty table.
        BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase().delete("contacts", null, null);
    }

    private static void layOut(View root) {
        // EXACTLY specs force a 1080x1920 size whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
