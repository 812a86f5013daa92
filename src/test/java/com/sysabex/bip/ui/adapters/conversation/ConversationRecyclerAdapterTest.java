/*
 * Exercises MultiselectConversationRecyclerAdapter against rows written straight into the
 * conversations table. The first test binds a queried cursor, checks the row text, then walks one
 * selection cycle (a tap opens a chat, a long press starts a selection, taps add and remove rows)
 * while RecordingCallback logs each page call as a string. The second test feeds three pairs of
 * jid lists through DiffUtil and checks what an adapter observer hears. Each test's rows are
 * deleted by jid afterwards.
 */
package com.sysabex.bip.ui.adapters.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.chat.ChatHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.ChatCallback;
import common.ConversationsContract;
import o.PermissionHelper;

/**
 * The older chat list's rows (MultiselectConversationRecyclerAdapter over the conversations table): a row shows the
 * chat's alias and unread count and a tap opens the chat; a long press starts a selection and the page hears
 * the menu each selection calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationRecyclerAdapterTest {

    private static final String USER = "zeynep@bip.example";
    private static final String GROUP = "friends@conference.bip.example";

    private Activity activity;

    @After
    public void tearDown() {
        // Deletes only the two test jids and leaves any other conversations in the database as
        // they were.
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .execSQL("DELETE FROM conversations WHERE jid IN (?, ?)", new Object[]{USER, GROUP});
    }

    @Test
    public void rowsOpenTheChatAndALongPressSelectsWithTheMenuOfTheSelection() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The user's row carries 2 unread messages, which the badge below reads back as the text
        // "2".
        BipDatabaseHelper.getInstance(activity).getWritableDatabase().execSQL(
                "INSERT INTO conversations (jid, alias, last_message, unread_msg_count, pinned_date) VALUES (?, 'Family', 'hi all', 0, 0), (?, 'Ayla', 'see you', 2, 0)",
                new Object[]{GROUP, USER});
        List<String> heard = new ArrayList<>();
        // The anonymous subclass answers isSelected with false and every label with an empty
        // string, and it drops label writes, so only the adapter's own selectedItems reflect the
        // taps.
        MultiselectConversationRecyclerAdapter adapter = new MultiselectConversationRecyclerAdapter(activity,
                new PermissionHelper(activity), new RecordingCallback(heard), false) {
            @Override
            public boolean isSelected(String id) {
                return false;
            }

            @Override
            public String getLabel(String id) {
                return "";
            }

            @Override
            public void setLabel(String id, String label) {
            }
        };
        // Ordered by jid, the group's id sorts before the user's, so the group row is position 0
        // and the user row is position 1.
        adapter.swapCursor(ConversationsContract.query(activity, null, "jid IN (?, ?)", new String[]{USER, GROUP}, "jid"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // This pass binds the rows that findViewByPosition reads below.
        layOut(list);

        View groupRow = list.getLayoutManager().findViewByPosition(0);
        View userRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Family", ((TextView) groupRow.findViewById(R.id.txt_conversation_alias)).getText().toString());
        assertEquals("see you", ((TextView) userRow.findViewById(R.id.txt_conversation_message)).getText().toString());
        assertEquals("2", ((TextView) userRow.findViewById(R.id.mainListItemCountText)).getText().toString());

        // With nothing selected, a tap opens the chat, and the started intent carries the tapped
        // row's jid.
        userRow.performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(USER, chat.getStringExtra(ChatHelper.EXTRA_WITH_JID));

        // A long press on the group starts a selection with one item, so the page hears start, a
        // title of 1 and an update to the group's exit item.
        groupRow.performLongClick();
        assertTrue(heard.toString(), heard.contains("start"));
        assertTrue(heard.toString(), heard.contains("title 1"));
        assertTrue(heard.toString(), heard.contains("exit group item"));
        assertEquals(GROUP, adapter.getSelectedJid());

        heard.clear();
        // A second layout pass, so that the rows found by position are the ones bound after the
        // selection started.
        layOut(list);
        // While a selection is running, a tap adds the row instead of opening a chat. A group plus
        // a user gives a count of 2, and the page is told to show no menu.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(2, adapter.selectedItems.size());
        assertTrue(heard.toString(), heard.contains("title 2"));
        assertTrue(heard.toString(), heard.contains("none menu"));

        heard.clear();
        // Tapping both rows again removes them one at a time, and once the last one goes the page
        // hears cleared and the set is empty.
        list.getLayoutManager().findViewByPosition(1).performClick();
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(heard.toString(), heard.contains("cleared"));
        assertEquals(0, adapter.selectedItems.size());
    }

    @Test
    public void aReloadTellsTheListOfAddedRemovedAndMovedChats() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiselectConversationRecyclerAdapter adapter = new MultiselectConversationRecyclerAdapter(activity,
                new PermissionHelper(activity), new RecordingCallback(new ArrayList<>()), false) {
            @Override public boolean isSelected(String id) { return false; }
            @Override public String getLabel(String id) { return ""; }
            @Override public void setLabel(String id, String label) { }
        };
        List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { heard.add("changed " + start); }
            @Override public void onItemRangeInserted(int start, int count) { heard.add("inserted " + start); }
            @Override public void onItemRangeRemoved(int start, int count) { heard.add("removed " + start); }
            @Override public void onItemRangeMoved(int from, int to, int count) { heard.add("moved " + from + " " + to); }
        });
        // Going from [user] to [user, group], the group appears at index 1, heard as "inserted 1".
        applyDiff(adapter, Arrays.asList(USER), Arrays.asList(USER, GROUP));
        // Going from [user, group] to [group], the user leaves index 0, heard as "removed 0".
        applyDiff(adapter, Arrays.asList(USER, GROUP), Arrays.asList(GROUP));
        // The third jid moves from index 2 to the front, which DiffUtil reports as a single move,
        // heard as "moved 2 0", with no remove and insert.
        applyDiff(adapter, Arrays.asList(USER, GROUP, "a@bip.example"), Arrays.asList("a@bip.example", USER, GROUP));
        // No "changed" entry is expected, so jids that stay in both lists must also count as
        // having the same contents.
        assertEquals("[inserted 1, removed 0, moved 2 0]", heard.toString());
    }

    private static void applyDiff(ConversationRecyclerAdapter adapter, List<String> oldJids, List<String> newJids) {
        // dispatchUpdatesTo hands each diff step to ConversationRecyclerAdapter$1, built around
        // the adapter, and the observer registered on the adapter is expected to hear those steps.
        DiffUtil.calculateDiff(new ConversationRecyclerAdapter.StringDiffCallback(oldJids, newJids))
                .dispatchUpdatesTo(new ConversationRecyclerAdapter$1(adapter));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /**
     * Logs page callbacks as short strings that the test searches. setDeleteEnabled and
     * setSelectable log nothing, so no assertion covers them.
     */
    private static final class RecordingCallback implements ChatCallback {
        private final List<String> heard;

        RecordingCallback(List<String> heard) {
            this.heard = heard;
        }

        @Override public void startMultiChoiceMode() { heard.add("start"); }
        @Override public void onSelectionCleared() { heard.add("cleared"); }
        @Override public void setSelectionTitle(String title) { heard.add("title " + title); }
        @Override public void setDeleteEnabled(boolean enabled) { }
        @Override public void setSelectable(boolean selectable) { }
        @Override public void updatePinItems(boolean showPin, boolean showUnPin) { heard.add("pin " + showPin + " " + showUnPin); }
        @Override public void updateMuteItems(boolean isMutable, boolean valueEnabled) { heard.add("mute " + isMutable + " " + valueEnabled); }
        @Override public void showNoneMenu() { heard.add("none menu"); }
        @Override public void showDefaultMenu() { heard.add("default menu"); }
        @Override public void updateExitGroupItem() { heard.add("exit group item"); }
        @Override public void showBroadcastMenu() { heard.add("broadcast menu"); }
        @Override public void showChannelMenu() { heard.add("channel menu"); }
        @Override public void updateUnfollowItem() { heard.add("unfollow item"); }
    }
}
