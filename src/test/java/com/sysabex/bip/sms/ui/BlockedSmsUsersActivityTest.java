/*
 * Drives the blocked-numbers activity under Robolectric against the app's singleton SMS database.
 * It opens the screen and waits on the main looper until the empty view shows. It then inserts one
 * blocked row from a background thread and checks how the list and the empty view react. The
 * Before/After hook closes and clears the static database instance so no test sees rows another
 * left behind. waitFor is the polling helper every wait goes through: it sleeps and idles the main
 * looper between checks.
 */
package com.sysabex.bip.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.helpers.InsertSmsNumberAction;
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl;
import com.sysabex.bip.sms.ui.activities.BlockedSmsUsersActivity;
import com.sysabex.data.sms.dboperations.BlockedSms;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;
import com.sysabex.data.sms.dboperations.SmsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The blocked-numbers screen over blocked_sms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BlockedSmsUsersActivityTest {

    /** The database is a static singleton: each test starts and leaves with a fresh one. */
    @Before
    @After
    public void freshDatabase() {
        // The field is null when no test has opened the database yet; closing before nulling
        // releases the connection it held, and nulling it keeps a later test from reaching a
        // closed instance.
        if (SmsDatabase.instance != null) {
            SmsDatabase.instance.close();
            SmsDatabase.instance = null;
        }
    }

    /**
     * The screen lists blocked_sms, but a row stops at its bind: the alias it sets on the photo is a hidden string
     * (common.BlockCipher refuses), so no row shows and no Unblock button can be reached.
     */
    @Test
    public void theScreenOpensEmptyAndAListedRowStopsAtItsHiddenAlias() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BlockedSmsUsersActivity.class);
        BlockedSmsUsersActivity activity = Robolectric.buildActivity(BlockedSmsUsersActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_blocked_sms_contacts);
        View empty = activity.findViewById(R.id.blocked_sms_contacts_empty_view);
        assertEquals("Blocked numbers", ((TextView) activity.findViewById(R.id.headerNavigationTitle)).getText().toString());
        // The list fills asynchronously, so the empty view is polled rather than checked once; 200
        // rounds of 20 ms give it about four seconds.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        BlockedSmsDao dao = MessageRepositoryImpl.getBlockedSmsDao();
        // The insert runs on its own thread and get() blocks until it finishes, so the row is in
        // blocked_sms before the screen is polled again; get() also rethrows any failure of the
        // insert.
        Executors.newSingleThreadExecutor().submit(() -> {
            BlockedSms row = new BlockedSms();
            row.address = "+905551112233";
            new InsertSmsNumberAction(row).invoke(dao);
        }).get();
        // A never-true condition would normally end in waitFor's AssertionError once the rounds
        // ran out; expecting UnsupportedOperationException instead shows the exception surfaces
        // from the main-looper work that idle() runs, before the loop ends.
        assertThrows(UnsupportedOperationException.class, () -> waitFor(() -> false));
        // The adapter already counts the new row and the empty view is hidden, even though the
        // row's bind threw.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Polls done up to 200 times, sleeping 20 ms and then draining the main looper each round, so
     * about 4 s at most; the final assertEquals fails the test if done is still false, and an
     * exception thrown by queued main-thread work propagates out of idle().
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
