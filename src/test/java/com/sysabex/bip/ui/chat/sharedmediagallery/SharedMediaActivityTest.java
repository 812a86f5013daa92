/*
 * Checks that `SharedMediaActivity` lists a chat's media under date headers. It also holds the
 * static `insert` and `stored` helpers that the other gallery tests call. Of the five inserted
 * rows, `sm3` (type 1) and `sm4` (another chat) must be left out. The rest must appear as a
 * header, `sm1`, `sm2`, a second header and `sm5`.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat with two photos of this month and a video of two years ago (and a text, another chat's photo): the grid shows them under "This month" and the year. */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaActivityTest {

    /**
     * Each gallery test class uses its own chat jid, so rows from different classes never fall
     * into the same query.
     */
    private static final String JID = "905301112244@bip.test";

    @Test
    public void showsTheChatsPhotosUnderTheirDateHeader() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        insert(app, "sm1", JID, 4, now - 1_000L);
        insert(app, "sm2", JID, 33, now - 2_000L);
        insert(app, "sm3", JID, 1, now - 3_000L);
        insert(app, "sm4", "905309998800@bip.test", 4, now);
        // The date is taken two years back from the current calendar, so the expected header text
        // is that year and the test does not depend on when it runs.
        java.util.Calendar twoYearsAgo = java.util.Calendar.getInstance();
        twoYearsAgo.add(java.util.Calendar.YEAR, -2);
        insert(app, "sm5", JID, 6, twoYearsAgo.getTimeInMillis());

        SharedMediaActivity screen = Robolectric.buildActivity(SharedMediaActivity.class,
                SharedMediaActivity.newIntent(app, JID)).setup().get();

        RecyclerView list = screen.findViewById(R.id.activity_shared_media_list_rv);
        list.measure(0, 0);
        // Lays out the list so view holders exist for positions 0 and 3.
        list.layout(0, 0, 1080, 1920);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // 5 = 2 headers + 3 media cells.
        assertEquals(5, adapter.getItemCount());
        // View type 0 marks a header and 1 marks a media cell, as positions 0 through 4 show.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("This month", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(String.valueOf(twoYearsAgo.get(java.util.Calendar.YEAR)),
                ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        assertEquals(1, adapter.getItemViewType(4));
    }

    @After
    public void removeRows() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ChatProvider.MESSAGES_URI, "pid IN ('sm1', 'sm2', 'sm3', 'sm4', 'sm5')", null);
    }

    /**
     * Writes no `message_body`; `extra_a` is a local file path built from the pid.
     */
    static void insert(Application app, String pid, String jid, int type, long date) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("companion_jid", jid);
        values.put("message_type", type);
        values.put("extra_a", "file:///sdcard/" + pid + ".jpg");
        values.put("date", date);
        app.getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
    }

    /**
     * True only when exactly one row has this pid, so duplicates count as not stored.
     * try-with-resources closes the cursor.
     */
    static boolean stored(Application app, String pid) {
        try (Cursor c = app.getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"pid"}, "pid = ?",
                new String[]{pid}, null)) {
            return c.getCount() == 1;
        }
    }
}
