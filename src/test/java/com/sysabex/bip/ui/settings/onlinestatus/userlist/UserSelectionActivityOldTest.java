/*
 * Drives the picker screen under Robolectric. Each test puts one contacts row straight into the
 * app database and opens the screen with a "PageType" extra naming the privacy list it edits. It
 * then taps that single row and uses Done or Back, checking the result code and what
 * PrivacyJidStore holds afterwards. Network state is set on the ConnectivityManager shadow before
 * the screen starts, so the online and offline cases differ only in the internet capability. Work
 * the screen finishes off the main thread is awaited by waitFor, and tearDown undoes every write
 * the tests make so each test starts from the same state.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.UserListMode;
import com.sysabex.bip.domain.PrivacyJidStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The privacy user picker (declared; nothing in the tree opens it), started for "last seen: share with": it lists the
 * app's contacts; a tapped contact is picked, and Done keeps the list and the last-seen selection, answers RESULT_OK
 * and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class UserSelectionActivityOldTest {

    /**
     * The one contact jid every test inserts and tearDown deletes; the saved-list assertions
     * compare against a set holding only this value.
     */
    private static final String JID = "905551230001@bip.com";

    @After
    public void tearDown() {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting by jid removes the seeded row even when a test failed midway, so the next
        // test's wait for exactly one listed item is not thrown off by a leftover row.
        BipDatabaseHelper.getInstance(context).getWritableDatabase().execSQL("DELETE FROM contacts WHERE jid = ?", new Object[]{JID});
        // Both list modes the tests touch are reset to empty sets before the whole preferences
        // file is cleared below, so stored selections read by getSelection are dropped too.
        PrivacyJidStore.get(context).saveList(UserListMode.LAST_SEEN_PRIVACY_ALLOWED, Collections.emptySet());
        PrivacyJidStore.get(context).saveList(UserListMode.PROFILE_PHOTO_PRIVACY_DENIED, Collections.emptySet());
        // commit rather than apply writes synchronously, so the clear has happened before the next
        // test reads the store.
        context.getSharedPreferences(PrivacyJidStore.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void aPickedContactIsKeptAsTheLastSeenShareList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The active network is given the internet capability; the offline test leaves it out and
        // Done then saves nothing, so this setup is what lets Done go through.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        // The row is flagged as an app user and not blocked; after this insert the list is
        // expected to show exactly one item.
        db.execSQL("INSERT INTO contacts (jid, alias, is_tims_user, is_blocked, raw_id) VALUES (?, ?, 1, 0, 7)",
                new Object[]{JID, "Ayse"});

        // The "PageType" extra chooses which privacy list the screen edits, here the last-seen
        // allowed list that the final assertions read back.
        Intent open = new Intent(context, UserSelectionActivityOld.class).putExtra("PageType", UserListMode.LAST_SEEN_PRIVACY_ALLOWED);
        ActivityController<UserSelectionActivityOld> controller = Robolectric.buildActivity(UserSelectionActivityOld.class, open).setup();
        UserSelectionActivityOld screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rvUserList);
        // The adapter is attached and filled after setup returns, so both a non-null adapter and
        // an item count of one are awaited.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A fixed measure and layout pass makes RecyclerView bind its children; without it
        // findViewHolderForAdapterPosition(0) has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The tap picks the contact, which appears as a single chip in the selected-users list
        // awaited next.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView chips = screen.findViewById(R.id.rvSelectedUsers);
        waitFor(() -> chips.getAdapter().getItemCount() == 1);

        // Done saves and finishes: the result is RESULT_OK, the stored list is exactly the one
        // jid, and the last-seen selection reads "SHARE_WITH".
        screen.findViewById(R.id.fabDone).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Collections.singleton(JID), PrivacyJidStore.get(context).list(UserListMode.LAST_SEEN_PRIVACY_ALLOWED).getValue());
        assertEquals("SHARE_WITH", PrivacyJidStore.get(context).getSelection(PrivacyJidStore.LAST_SEEN));
    }

    @Test
    public void offlineDoneKeepsNothingAndStaysOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities without NET_CAPABILITY_INTERNET, so the screen sees the active network as
        // offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT INTO contacts (jid, alias, is_tims_user, is_blocked, raw_id) VALUES (?, ?, 1, 0, 7)",
                new Object[]{JID, "Ayse"});

        // A second list mode, profile-photo denied, so the test also checks that mode's list and
        // its PROFILE_PHOTO selection stay untouched.
        Intent open = new Intent(context, UserSelectionActivityOld.class).putExtra("PageType", UserListMode.PROFILE_PHOTO_PRIVACY_DENIED);
        UserSelectionActivityOld screen = Robolectric.buildActivity(UserSelectionActivityOld.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvUserList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        screen.findViewById(R.id.fabDone).performClick();
        // With nothing expected to happen there is no condition to wait on, so the main looper is
        // idled ten times 50 ms apart, about half a second, before checking the screen is still
        // open.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(!screen.isFinishing());
        assertTrue(PrivacyJidStore.get(context).list(UserListMode.PROFILE_PHOTO_PRIVACY_DENIED).getValue().isEmpty());
        // No selection was stored for profile photo, so getSelection still returns null.
        assertEquals(null, PrivacyJidStore.get(context).getSelection(PrivacyJidStore.PROFILE_PHOTO));
    }

    /**
     * No network setup here: the discard path never saves, so it does not depend on being online.
     */
    @Test
    public void backAfterAChangeAsksAndDiscardingKeepsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT INTO contacts (jid, alias, is_tims_user, is_blocked, raw_id) VALUES (?, ?, 1, 0, 7)",
                new Object[]{JID, "Ayse"});

        Intent open = new Intent(context, UserSelectionActivityOld.class).putExtra("PageType", UserListMode.LAST_SEEN_PRIVACY_ALLOWED);
        UserSelectionActivityOld screen = Robolectric.buildActivity(UserSelectionActivityOld.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvUserList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView chips = screen.findViewById(R.id.rvSelectedUsers);
        waitFor(() -> chips.getAdapter().getItemCount() == 1);

        // Back goes through the dispatcher so the screen's registered callback runs; with a picked
        // contact pending it shows an AlertDialog instead of finishing.
        screen.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!screen.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(PrivacyJidStore.get(context).list(UserListMode.LAST_SEEN_PRIVACY_ALLOWED).getValue().isEmpty());
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so posted results are
     * delivered, checks the condition and sleeps 50 ms. When time runs out it asserts once more,
     * so the test fails with "condition not met in time" unless the condition turned true at the
     * very end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 10000; System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
