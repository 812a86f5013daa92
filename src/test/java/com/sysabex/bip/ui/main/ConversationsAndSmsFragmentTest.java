/*
 * Robolectric tests for the main screen's chat tabs: each test empties the conversations table,
 * seeds rows, launches the main screen and waits until the tab badges and page lists match the
 * seeded data. insert writes the rows, layout runs pending main-looper work and lays the screen
 * out so lists bind, and waitFor polls because the badges and lists fill later. jids, tabTitle and
 * badge read their values from the tab views and the page adapters. The seeding must finish before
 * MainScreen.launch, because the pages read the table when they open.
 */
package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.domain.SessionState;
import com.sysabex.bip.ui.main.conversation.ChannelsFragment;
import com.sysabex.bip.ui.main.conversation.ChatsRecyclerViewAdapter;
import com.sysabex.bip.ui.main.conversation.ServicesFragment;
import com.sysabex.bip.ui.search.SearchTypeAction;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.sql.ConversationEntity;

import common.ConversationsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A registered user's main screen opens on the Chats tab: RecentsFragment shows ConversationsAndSmsFragment, whose
 * pager holds the chats page and (services being on) the services page, each tab badged with its unread count; with
 * the channel feature on, a channels page lists the channels.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsAndSmsFragmentTest {

    @Test
    public void chatsTabShowsTheStoredConversationsByPage() throws Exception {
        // The services flag is set before launch, so the pager is built with a Services page as
        // its second tab.
        PreferenceHelper.putBoolean(SessionState.KEY_SERVICES_ENABLED, true, true);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Emptying the table first means the lists hold only the rows below, even if the database
        // helper instance kept rows from earlier work.
        BipDatabaseHelper.getInstance(app).getWritableDatabase().delete(ConversationsContract.TABLE_NAME, null, null);
        // The last argument is the context column, and it decides the page for each row: 0 goes to
        // Chats, 6 to the channel and 4 to the service. Dates 1000 to 4000 set the order, and
        // unread counts feed the badges.
        insert(app, "905301112233@bip.com", "Ayse", 3, 1_000L, 0);
        insert(app, "905304445566@bip.com", "Mehmet", 0, 2_000L, 0);
        insert(app, "news@channel.bip.com", "News", 5, 3_000L, 6);
        insert(app, "bank@service.bip.com", "Bank", 2, 4_000L, 4);

        // Launching after seeding lets the pages' first query find all four rows.
        FragmentActivity activity = MainScreen.launch();
        RecentsFragment recents = MainScreen.recents(activity);
        // Without a measured layout the tab strip and pager would create no page views for the
        // assertions to read.
        layout(activity);

        assertTrue(recents.activeFragment instanceof ConversationsAndSmsFragment);
        ConversationsAndSmsFragment tab = (ConversationsAndSmsFragment) recents.activeFragment;
        TabLayout tabs = tab.requireView().findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // There are only two tabs because the channel feature is not in the feature list here, so
        // the channel row has no Channels tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Chats", tabTitle(tabs, 0));
        assertEquals("Services", tabTitle(tabs, 1));
        // Channels have no tab of their own, so their unread messages count on the Chats tab.
        waitFor(() -> "8".equals(badge(tabs, 0)) && "2".equals(badge(tabs, 1)));

        // The Chats page lists chats and the channel, newest first; the service is on its own page.
        waitFor(() -> jids(tab.getCurrentFragment()).size() == 3);
        // The rows are ordered by date, newest first: 3000, 2000, 1000. The service row, dated
        // 4000, is newer than all of them but belongs to the Services page.
        assertEquals(List.of("news@channel.bip.com", "905304445566@bip.com", "905301112233@bip.com"),
                jids(tab.getCurrentFragment()));

        // Selecting the tab switches the pager. Another layout pass lets the Services page create
        // its view and bind its list.
        tabs.getTabAt(1).select();
        layout(activity);
        waitFor(() -> tab.getCurrentFragment() instanceof ServicesFragment
                && jids(tab.getCurrentFragment()).equals(List.of("bank@service.bip.com")));

        // The tab's new-chat button and search item are on the main screen; search opens the search screen.
        View newChat = recents.requireView().findViewById(R.id.fab_new_chat);
        // The new-chat button and the hidden emergency-call button sit on RecentsFragment's view,
        // not on the tab fragment's.
        assertEquals(View.VISIBLE, newChat.getVisibility());
        assertEquals("New chat", newChat.getContentDescription().toString());
        assertEquals(View.GONE, recents.requireView().findViewById(R.id.fab_emergency_call).getVisibility());
        Toolbar toolbar = recents.requireView().findViewById(R.id.recents_toolbar);
        assertEquals("Search", toolbar.getMenu().findItem(R.id.action_search).getTitle().toString());
        // performIdentifierAction runs the toolbar's menu handler as a tap would. The intent is
        // only recorded by the activity shadow, so nothing is launched.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysabex.bip.ui.search.SearchEveryWhereActivity", search.getComponent().getClassName());
        assertEquals(SearchTypeAction.RECENT, search.getSerializableExtra("EXTRA_TYPE"));
    }

    @Test
    public void withChannelsOnTheChannelsTabListsTheChannels() throws Exception {
        // With services off and channels on, the second tab goes to Channels instead of Services.
        PreferenceHelper.putBoolean(SessionState.KEY_SERVICES_ENABLED, false, true);
        // The channel feature is switched on through the static helper, so it must be set before
        // launch.
        JidBasedFeatureHelper.updateFeatureList("[channel]");
        try {
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            BipDatabaseHelper.getInstance(app).getWritableDatabase().delete(ConversationsContract.TABLE_NAME, null, null);
            insert(app, "905301112233@bip.com", "Ayse", 1, 1_000L, 0);
            insert(app, "news@channel.bip.com", "News", 4, 2_000L, 6);

            FragmentActivity activity = MainScreen.launch();
            ConversationsAndSmsFragment tab = (ConversationsAndSmsFragment) MainScreen.recents(activity).activeFragment;
            layout(activity);
            TabLayout tabs = tab.requireView().findViewById(R.id.tab_layout);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Channels", tabTitle(tabs, 1));
            // The Chats badge is 1 because the channel row now has its own tab, and its 4 unread
            // no longer add to Chats.
            waitFor(() -> "1".equals(badge(tabs, 0)) && "4".equals(badge(tabs, 1)));
            waitFor(() -> jids(tab.getCurrentFragment()).equals(List.of("905301112233@bip.com")));

            tabs.getTabAt(1).select();
            layout(activity);
            waitFor(() -> tab.getCurrentFragment() instanceof ChannelsFragment
                    && jids(tab.getCurrentFragment()).equals(List.of("news@channel.bip.com")));
        } finally {
            // The finally block replaces the feature list even when an assertion fails, so the
            // channel feature does not carry over to later tests.
            JidBasedFeatureHelper.updateFeatureList("");
        }
    }

    /**
     * It returns an empty list while the page or its view is missing, so waitFor can keep polling
     * before the page exists. It reads the adapter's current list rather than the bound rows, so
     * rows that are off screen count too.
     */
    private static List<String> jids(Fragment page) {
        List<String> jids = new ArrayList<>();
        if (page == null || page.getView() == null) {
            return jids;
        }
        RecyclerView list = page.requireView().findViewById(R.id.rw_conversation_list);
        for (ConversationEntity row : ((ChatsRecyclerViewAdapter) list.getAdapter()).getCurrentList()) {
            jids.add(row.getJid());
        }
        return jids;
    }

    /**
     * Each tab uses a ConversationsTabView as its custom view, and the title comes from that
     * view's title field.
     */
    private static String tabTitle(TabLayout tabs, int i) {
        return ((ConversationsTabView) tabs.getTabAt(i).getCustomView()).titleView.getText().toString();
    }

    /**
     * A hidden badge returns null, so a condition such as "8".equals(...) stays false until the
     * badge is shown with that text.
     */
    private static String badge(TabLayout tabs, int i) {
        TextView unread = ((ConversationsTabView) tabs.getTabAt(i).getCustomView()).unreadView;
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : null;
    }

    /**
     * Robolectric never lays out views by itself. The first idle runs pending fragment work, the
     * fixed 1080x1920 measure and layout let the RecyclerView bind its rows, and the second idle
     * runs work posted during layout.
     */
    private static void layout(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The parameter accepts any Context. CONFLICT_REPLACE means a second insert with the same key
     * overwrites the row instead of failing.
     */
    private static void insert(android.content.Context activity, String jid, String alias, int unread, long date, int context) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("alias", alias);
        values.put("unread_msg_count", unread);
        values.put("date", date);
        values.put("context", context);
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .insert(ConversationsContract.TABLE_NAME, SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * It polls up to 200 times with a 10 ms sleep each, about 2 s in all, and idles the main
     * looper on every pass so results posted from other threads reach the views. The final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
