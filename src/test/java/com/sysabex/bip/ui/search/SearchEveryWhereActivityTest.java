/*
 * Seeds rows straight into the conversations and contacts tables and opens the recents screen on a
 * bare activity. It triggers the recents search menu item and builds the search screen from the
 * intent that item started. The first test types three queries and checks that each shows only
 * matching names. It also checks that a tap on the found conversation starts its chat, and that a
 * query matching nothing shows the empty view. The second test long-presses a found conversation,
 * checks its three option labels and picks Delete. It then expects both the list and the
 * conversations table to be empty.
 */
package com.sysabex.bip.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.main.RecentsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The search screen, opened from the Chats tab's search item: what the user types finds the stored conversations
 * and contacts by name, and a tap on a found conversation opens its chat; a name that matches nothing shows the
 * no-results text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SearchEveryWhereActivityTest {

    @Test
    public void typingPartOfANameShowsTheMatchingRows() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentValues chat = new ContentValues();
        chat.put("jid", "905301112233@bip.com");
        chat.put("alias", "Ayse Demir");
        chat.put("date", 1_000L);
        chat.put("last_message_pid", "p1");
        // CONFLICT_REPLACE overwrites a row with the same key, so a leftover row cannot make the
        // insert fail.
        BipDatabaseHelper.getInstance(main).getWritableDatabase().insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, chat);
        ContentValues contact = new ContentValues();
        contact.put("jid", "905304445566@bip.com");
        contact.put("alias", "Zeynep Kaya");
        contact.put("raw_phone", "+905304445566");
        contact.put("is_tims_user", 1);
        BipDatabaseHelper.getInstance(main).getWritableDatabase().insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, contact);

        RecentsFragment recents = new RecentsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = recents.requireView().findViewById(R.id.recents_toolbar);
        // Runs the menu action without a real tap; the intent it starts is taken from the shadow
        // activity, so the search screen gets exactly the extras the menu passes.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();

        SearchEveryWhereActivity search = Robolectric.buildActivity(SearchEveryWhereActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchPanel panel = search.searchPanel;
        assertNotNull(panel);
        RecyclerView results = search.findViewById(R.id.rv_search);
        View empty = search.findViewById(R.id.emptyView);

        panel.searchView.setQuery("zey", false);
        // "zey" matches only the contact and "ayse" only the conversation, so each check also
        // proves the other row was filtered out.
        waitFor(search, () -> texts(results).contains("Zeynep Kaya") && !texts(results).contains("Ayse Demir"));

        panel.searchView.setQuery("ayse", false);
        waitFor(search, () -> texts(results).contains("Ayse Demir") && !texts(results).contains("Zeynep Kaya"));
        // The empty view is hidden while results are shown.
        assertEquals(View.GONE, empty.getVisibility());
        // Tapping the found conversation opens its chat.
        View row = results.getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up 50 ms apart at the row's centre make a tap, well short of a long press.
        results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opensChat = shadowOf(search).getNextStartedActivity();
        assertEquals("905301112233@bip.com", opensChat.getStringExtra(ChatHelper.EXTRA_WITH_JID));

        panel.searchView.setQuery("qqq", false);
        // A query matching nothing must both empty the adapter and make the empty view visible.
        waitFor(search, () -> results.getAdapter().getItemCount() == 0 && empty.getVisibility() == View.VISIBLE);
        assertEquals("No results", ((TextView) empty).getText().toString());
    }

    @Test
    public void longPressingAFoundChatOffersItsOptionsAndDeleteRemovesIt() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentValues chat = new ContentValues();
        chat.put("jid", "905301112233@bip.com");
        chat.put("alias", "Ayse Demir");
        chat.put("date", 1_000L);
        chat.put("last_message_pid", "p1");
        BipDatabaseHelper.getInstance(main).getWritableDatabase().insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, chat);

        RecentsFragment recents = new RecentsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) recents.requireView().findViewById(R.id.recents_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchEveryWhereActivity search = Robolectric.buildActivity(SearchEveryWhereActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = search.findViewById(R.id.rv_search);
        search.searchPanel.searchView.setQuery("ayse", false);
        waitFor(search, () -> texts(results).contains("Ayse Demir"));

        // a long press on the row (screen coordinates, as the row's touch check reads them)
        View row = results.getChildAt(0);
        // The list's screen offset is added to the row centre and then taken off again with
        // offsetLocation, so the local point is the row centre inside the list.
        int[] list = new int[2];
        results.getLocationOnScreen(list);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + list[0], y + list[1], 0);
        down.offsetLocation(-list[0], -list[1]);
        results.dispatchTouchEvent(down);
        // One second of looper time passes with the finger down, long enough for the long press to
        // show the options dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = options.getListView();
        // The labels are read by position, so a dialog with fewer than three items fails here.
        assertEquals(Arrays.asList("View info", "Delete chat", "Pin chat"), Arrays.asList(
                items.getAdapter().getItem(0), items.getAdapter().getItem(1), items.getAdapter().getItem(2)));

        // Index 1 is the second label, Delete chat.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        waitFor(search, () -> results.getAdapter().getItemCount() == 0);
        // Counts rows directly in storage after the list empties, so the delete must reach the
        // table and not only the screen.
        try (android.database.Cursor left = BipDatabaseHelper.getInstance(main).getReadableDatabase().query("SELECT COUNT(*) FROM conversations")) {
            left.moveToFirst();
            assertEquals(0, left.getInt(0));
        }
    }

    @After
    public void clear() {
        // Wipes every row of both tables, so no seeded row is left for the next test.
        BipDatabaseHelper db = BipDatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        db.getWritableDatabase().delete("contacts", null, null);
        db.getWritableDatabase().delete("conversations", null, null);
    }

    /**
     * Recursively gathers the text of every TextView under the view, depth first.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Up to 200 rounds of 20 ms sleep plus 100 ms of looper time, about four seconds of wall time.
     * Each round forces a 1080 by 1920 measure and layout on the content root, so the RecyclerView
     * binds its rows. The condition is asserted once more at the end, so a timeout fails the test.
     */
    private static void waitFor(FragmentActivity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = activity.findViewById(android.R.id.content);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertTrue(condition.getAsBoolean());
    }
}
