/*
 * Checks the chat tab of the main screen by writing conversation rows straight into the app's
 * SQLite store and watching the pages pick them up. The first test waits for the Chats page to
 * show its empty view, then inserts rows and sends a change notification on the conversations URI,
 * which makes the page reload. The other two tests switch on channels or services before launch
 * and check that the second tab's page keeps only conversations of that kind. Every wait polls
 * while draining the main looper, since the lists are filled asynchronously.
 */
package com.sysabex.bip.ui.main.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.saac.event.SaacEvent;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.bip.domain.SessionState;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.bip.ui.main.ConversationsAndSmsFragment;
import com.sysabex.bip.ui.main.MainScreen;
import com.google.android.material.tabs.TabLayout;

import common.ConversationsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The chat tab's pages in the app a registered user launches: the Chats page empty at first, then the conversations
 * the store holds (pinned first, then newest), with unread counts, a tap opening the chat; the Channels and Services pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {

    @Before
    public void emptyStore() {
        // Empties the conversations table before each test; otherwise rows written by an earlier
        // test would be counted in the lists.
        BipDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete(ConversationsContract.TABLE_NAME, null, null);
    }

    @Test
    public void showsStoredConversationsAndOpensTheTappedChat() throws Exception {
        FragmentActivity activity = MainScreen.launch();
        ConversationsAndSmsFragment tab = (ConversationsAndSmsFragment) MainScreen.recents(activity).activeFragment;
        // The chat tab builds its pages after launch, so the test waits until the current page is
        // a ChatsFragment with its view created before looking anything up.
        waitFor(() -> tab.getCurrentFragment() instanceof ChatsFragment && tab.getCurrentFragment().getView() != null);
        ChatsFragment chats = (ChatsFragment) tab.getCurrentFragment();
        View empty = chats.requireView().findViewById(R.id.conversationsEmptyView);
        // Waiting for the empty view first shows that the initial load finished with no rows, so
        // the later count of 2 comes from the inserts.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Messages arrive: the engine stores two conversations and tells the store's listeners.
        long now = System.currentTimeMillis();
        // The second row is a minute newer, so it is expected at position 0 and this one at
        // position 1.
        insert(activity, "905301112233@bip.com", "Ayse", "See you at 8", 3, now - 60_000, 0);
        insert(activity, "905304445566@bip.com", "Mehmet", "ok", 0, now, 0);
        // Writing through the database helper bypasses the provider, so nothing is announced; this
        // explicit notifyChange on the conversations URI is what triggers the reload.
        activity.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);

        RecyclerView list = chats.requireView().findViewById(R.id.rw_conversation_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        // The list is measured and laid out by hand so view holders exist for both positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mehmet", text(first, R.id.txt_conversation_alias));
        // The newer row has 0 unread, so its count badge is hidden; the older row has 3 and shows
        // it.
        assertEquals(View.GONE, first.findViewById(R.id.mainListItemCountText).getVisibility());
        assertEquals("Ayse", text(second, R.id.txt_conversation_alias));
        assertEquals("See you at 8", text(second, R.id.txt_conversation_message));
        assertEquals("3", text(second, R.id.mainListItemCountText));
        assertEquals(View.VISIBLE, second.findViewById(R.id.mainListItemCountText).getVisibility());

        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.chat.OneToOneChatActivity", opened.getComponent().getClassName());
        assertEquals("905301112233@bip.com", opened.getStringExtra("EXTRA_WITH_JID"));
        // The intent must carry EXTRA_DETECTED_CONTEXT as 0; the -1 default only separates a
        // missing extra from a stored 0.
        assertEquals(0, opened.getIntExtra("EXTRA_DETECTED_CONTEXT", -1));
    }

    /** With the server's feature list naming channels, the main screen's chat tab gets a Channels page with only them. */
    @Test
    public void channelsPageListsOnlyChannels() throws Exception {
        // The global feature list is set before launch so the tab layout is built with a Channels
        // tab. The finally block resets it to empty so later tests see no channels.
        JidBasedFeatureHelper.updateFeatureList("[channel]");
        try {
            insert(RuntimeEnvironment.getApplication(), "905301112233@bip.com", "Ayse", "hi", 1, 1_000L, 0);
            // The channel row uses context 6 and a channel.bip.com address. Only this row is
            // expected on the page; the plain chat row stays off it.
            insert(RuntimeEnvironment.getApplication(), "news@channel.bip.com", "News", "Headlines", 2, 2_000L, 6);
            FragmentActivity main = MainScreen.launch();
            ConversationsAndSmsFragment tab = (ConversationsAndSmsFragment) MainScreen.recents(main).activeFragment;
            TabLayout tabs = tab.requireView().findViewById(R.id.tab_layout);
            // Two tabs, Chats and Channels, so index 1 selects Channels.
            assertEquals(2, tabs.getTabCount());
            tabs.getTabAt(1).select();
            waitFor(() -> tab.getCurrentFragment() instanceof ChannelsFragment && tab.getCurrentFragment().getView() != null);
            View page = tab.getCurrentFragment().requireView();
            // The empty title is read right after the page appears, before the list has finished
            // loading its one row.
            assertEquals("No conversations yet", text(page, R.id.tv_empty_title));
            RecyclerView list = page.findViewById(R.id.rw_conversation_list);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("news@channel.bip.com", ((ChatsRecyclerViewAdapter) list.getAdapter()).getCurrentList().get(0).getJid());
        } finally {
            JidBasedFeatureHelper.updateFeatureList("");
        }
    }

    @Test
    public void servicesPageListsServicesAndReloadsOnServiceEvents() throws Exception {
        // The flag is stored before launch, since the tabs are set up when the main screen starts;
        // with services on, tab 1 is the Services page.
        PreferenceHelper.putBoolean(SessionState.KEY_SERVICES_ENABLED, true, true);
        insert(RuntimeEnvironment.getApplication(), "905301112233@bip.com", "Ayse", "hi", 1, 1_000L, 0);
        // The service row uses context 4 and is the only row expected on the page.
        insert(RuntimeEnvironment.getApplication(), "bank@service.bip.com", "Bank", "Your statement", 1, 2_000L, 4);
        FragmentActivity activity = MainScreen.launch();
        ConversationsAndSmsFragment tab = (ConversationsAndSmsFragment) MainScreen.recents(activity).activeFragment;
        ((TabLayout) tab.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> tab.getCurrentFragment() instanceof ServicesFragment && tab.getCurrentFragment().getView() != null);
        RecyclerView list = tab.getCurrentFragment().requireView().findViewById(R.id.rw_conversation_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // A service is added without a store notification; the services event makes the page reload.
        insert(activity, "taxi@service.bip.com", "Taxi", "Your ride", 0, 3_000L, 4);
        // The event goes on the app's shared RxBus, and the page reloads on it. The new row's date
        // of 3000 is later than the Bank row's 2000, so it lands at position 0.
        RxBus.getBus().onNext(new SaacEvent());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("taxi@service.bip.com", ((ChatsRecyclerViewAdapter) list.getAdapter()).getCurrentList().get(0).getJid());
    }

    /**
     * Writes one conversation row directly into the table, always with is_tims_context 1. With
     * CONFLICT_REPLACE, a row that clashes on a unique constraint replaces the old one instead of
     * failing the insert. Any Context works for the first parameter.
     */
    private static void insert(android.content.Context activity, String jid, String alias, String message, int unread, long date, int context) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("alias", alias);
        values.put("last_message", message);
        values.put("unread_msg_count", unread);
        values.put("date", date);
        values.put("context", context);
        values.put("is_tims_context", 1);
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .insert(ConversationsContract.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times with 10 ms sleeps, about two seconds, draining the main looper each
     * time, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
