/*
 * Reaches Blocked users through the More tab helper. Before the screen is built from the captured
 * intent, one contact with is_blocked 1 and one with 0 are inserted, so the list must filter on
 * the flag. After Unblock is clicked, the test polls the database every 100 ms for up to 10
 * seconds until the flag reads 0. It then idles the looper so the list drops the row and shows its
 * empty view. The @After hook deletes both inserted contacts by jid.
 */
package com.sysabex.bip.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More -> Blocked users: the stored blocked contact is listed (not the others); Unblock clears its row's mark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BlockedUsersActivityTest {

    @After
    public void removeTheContacts() {
        BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase().execSQL(
                "DELETE FROM contacts WHERE jid IN (?, ?)", new Object[]{"905554445566@bip.com", "905557778899@bip.com"});
    }

    @Test
    public void blockedUsersRowListsTheBlockedContactAndUnblocksIt() throws Exception {
        Intent opened = AccountActivityTest.tapMoreRow("Blocked users");
        assertEquals(BlockedUsersActivity.class.getName(), opened.getComponent().getClassName());
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        // The contacts are inserted after the More tab is opened but before the screen is built,
        // so the screen's first load includes them.
        db.execSQL("INSERT INTO contacts (jid, alias, is_blocked) VALUES (?, ?, ?)", new Object[]{"905554445566@bip.com", "Ali", 1});
        db.execSQL("INSERT INTO contacts (jid, alias, is_blocked) VALUES (?, ?, ?)", new Object[]{"905557778899@bip.com", "Veli", 0});

        BlockedUsersActivity screen = Robolectric.buildActivity(BlockedUsersActivity.class, opened).setup().get();
        assertEquals("Blocked users", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_blocked_users);
        // An exact measure and layout give the RecyclerView a size, so it creates the view holder
        // read at position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ali", ((TextView) row.findViewById(R.id.txt_blocked_contact_name)).getText().toString());

        row.findViewById(R.id.btn_unblock_contact).performClick();
        int mark = 1;
        // The unblock write is not visible right after the click, so the flag is polled; the loop
        // stops as soon as it reads anything other than 1 or after ten seconds, and the assertion
        // that follows decides.
        for (long until = System.currentTimeMillis() + 10000; mark == 1 && System.currentTimeMillis() < until; ) {
            Thread.sleep(100);
            // try-with-resources closes each cursor before the next round of polling.
            try (Cursor c = db.query("SELECT is_blocked FROM contacts WHERE jid = ?", new Object[]{"905554445566@bip.com"})) {
                c.moveToFirst();
                mark = c.getInt(0);
            }
        }
        assertEquals(0, mark);
        // Idling runs the list's update on the main looper, so the unblocked contact leaves the
        // list and the empty view becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blocked_users_empty_view).getVisibility());
    }
}
