/*
 * Drives the main screen's Calls tab inside a bare FragmentActivity against the app's own
 * database. registeredUser stores an account JID and clears stored calls and contacts, and
 * openCallsTab adds RecentsFragment and selects Calls in its bottom bar. Rows are loaded
 * asynchronously, so waitFor lays the screen out and pumps the main looper until a list reaches
 * the expected state. Calls go in through CallHistoryCursorMapper and favourites straight into the
 * contacts table, and both are read back from the RecyclerViews' view holders. waitFor is
 * package-visible and is reused by the other Calls tab tests.
 */
package com.sysabex.bip.voip.callhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The Calls tab of the main screen: a registered user taps Calls in the bottom bar and sees the call log (each
 * stored call a row: who, and what kind of call) under the favourites row, or the empty view when no call is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryFragmentTest {

    @Test
    public void callsTabShowsTheStoredCalls() {
        FragmentActivity activity = registeredUser();
        ContentValues call = new ContentValues();
        call.put("pid", "call-1");
        call.put("history_jid", "905321234567@bip.com");
        call.put("user_Alias", "Ayse Yilmaz");
        call.put("date", System.currentTimeMillis());
        call.put("direction", 1);
        call.put("message_type", 27);
        call.put("call_state", "Success");
        call.put("callType", "voice");
        call.put("raw_number", "905321234567");
        call.put("is_tims_user", 1);
        call.put("android_raw_contact_id", 12);
        // The call is stored before the tab opens, so the first load already holds exactly one
        // row.
        CallHistoryCursorMapper.insert(activity, call);
        // A favourite contact, shown in the favourites row above the calls (read with the contacts permission).
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContentValues favourite = new ContentValues();
        favourite.put("jid", "905329876543@bip.com");
        favourite.put("alias", "Mehmet Kaya");
        favourite.put("is_tims_user", 1);
        favourite.put("is_favorite", 0);
        // The contact row is written straight into the contacts table before the tab opens, so the
        // favourites row finds it on its first load.
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, favourite);

        View calls = openCallsTab(activity);
        TabLayout tabs = calls.findViewById(R.id.tab_layout_calls);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Missed", tabs.getTabAt(1).getText().toString());

        RecyclerView list = visibleList(calls);
        // The null check is needed because the adapter may not be attached yet when the tab first
        // lays out; the count reaches 1 only after the load.
        waitFor(activity, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A view holder exists here only because waitFor laid the list out at 1080x1920; without a
        // layout pass this lookup returns null.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ayse Yilmaz", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // Only the suffix is checked, so the text before the comma is free to change.
        assertTrue(((TextView) row.findViewById(R.id.tvCallType)).getText().toString().endsWith(", Messenger call"));
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.v_call_history_empty).getVisibility());

        // A call ending while the tab is shown is stored: the list reloads and shows it too.
        call.put("pid", "call-2");
        // The same values are reused with a new pid and another contact's JID, so this stores a
        // second call rather than repeating the first.
        call.put("history_jid", "905329876543@bip.com");
        CallHistoryCursorMapper.insert(activity, call);
        // The tab is not reopened, so the count reaching 2 shows that the list on screen reloaded
        // by itself.
        waitFor(activity, () -> list.getAdapter().getItemCount() == 2);

        RecyclerView favourites = calls.findViewById(R.id.rv_favorite_contacts);
        waitFor(activity, () -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 1);
        assertEquals("Favourites", ((TextView) calls.findViewById(R.id.txt_header)).getText().toString());
        assertEquals("Mehmet Kaya", ((TextView) favourites.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_user_alias)).getText().toString());
    }

    @Test
    public void callsTabWithoutCallsShowsTheEmptyView() {
        FragmentActivity activity = registeredUser();

        View calls = openCallsTab(activity);
        RecyclerView list = visibleList(calls);
        View empty = ((View) list.getParent()).findViewById(R.id.v_call_history_empty);
        waitFor(activity, () -> list.getAdapter() != null && empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No calls yet", ((TextView) empty.findViewById(R.id.txt_call_history_empty)).getText().toString());
    }

    private static FragmentActivity registeredUser() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceHelper.getPreferences(activity).edit().putString("account_jabberID", "905551112233@bip.com").commit();
        // The app database lives as long as the test run: each test starts from an empty call log.
        CallHistoryCursorMapper.a(activity, null, null);
        // The where clause matches every row whose is_favorite is 0 or more, which removes the
        // contact inserted by an earlier test.
        BipDatabaseHelper.getInstance(activity).getWritableDatabase().delete("contacts", "is_favorite > -1", null);
        return activity;
    }

    /** Adds the main screen's tab host and taps Calls; returns the calls screen's view. */
    private static View openCallsTab(FragmentActivity activity) {
        RecentsFragment recents = new RecentsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recents).commitNow();
        BottomNavigationView bar = recents.requireView().findViewById(R.id.recents_bottom_bar);
        // The bottom bar's item ids are taken to be the NavigationItemType ordinals, so
        // CALLS.ordinal selects the Calls entry.
        bar.setSelectedItemId(NavigationItemType.CALLS.ordinal());
        // Running the posted main-looper work lets the tab switch finish before activeFragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recents.activeFragment instanceof CallHistoryFragment);
        // The first layout gives the calls screen a size, so its lists can bind rows.
        layout(activity);
        return recents.activeFragment.requireView();
    }

    @Test
    public void emptyCallHistoryPageShowsTheNotice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Unlike the tab tests, this shows the empty-state fragment on its own, with no account or
        // database setup.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CallHistoryEmptyFragment()).commitNow();
        assertEquals(activity.getString(R.string.call_history_empty),
                ((TextView) activity.findViewById(R.id.txt_call_history_empty)).getText().toString());
    }

    /** The call list of the tab on screen (All calls). */
    private static RecyclerView visibleList(View calls) {
        return calls.findViewById(R.id.rv_voip_calls);
    }

    /** Lays the screen out and runs the main looper until the condition holds (10 s at most); each try asks it once. */
    static void waitFor(FragmentActivity activity, BooleanSupplier condition) {
        // The deadline is 10 s away; with a 20 ms sleep between tries, the condition is asked at
        // most about 500 times.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is asked once before any sleep, so one that already holds returns at once.
        boolean met = condition.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag keeps the interruption visible to the caller, while
                // the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
            layout(activity);
            met = condition.getAsBoolean();
        }
        // The test fails with "timed out" when the deadline passes and the condition is still
        // false.
        assertTrue("timed out", met);
    }

    private static void layout(FragmentActivity activity) {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content));
        // EXACTLY specs force a 1080x1920 screen whatever the content, so the lists get a real
        // size and create view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idling after layout runs the work that layout posted, such as adapter updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
