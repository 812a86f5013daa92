/*
 * Inserts service rows through the app's content provider, opens SAACServiceGridActivity on
 * category 12 with Robolectric, and reads the grid back by laying out its RecyclerView by hand.
 * store writes one row, names collects each cell's name text, and waitFor repeats such a check
 * while sleeping and idling the paused main looper, because the rows are not there right after
 * setup. The one test then stores a sixth row, posts a change event, cycles the activity from
 * pause back to resume and clicks the back view, so each step reads the state the step before it
 * left.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.SaacServiceChangedEvent;
import unnamed.ServiceContract;

/**
 * A services grid, started by its own intent (nothing in the tree starts it): a category lists the active services of
 * that category that are visible or searchable, in service order; a change event queries again; the rows stay when
 * the user comes back from another app; back closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SAACServiceGridActivityTest {

    /** bip.db is kept by one helper for the whole run: each test starts from an empty table. */
    @Before
    public void emptyTable() {
        // A null selection asks the provider to delete all rows of the services table, so rows
        // left by an earlier test in the same run cannot reach this grid.
        ApplicationProvider.getApplicationContext().getContentResolver().delete(ServiceContract.Services.CONTENT_URI, null, null);
    }

    @Test
    public void aCategoryListsItsShownServicesInOrderAndAChangeQueriesAgain() throws Exception {
        // Trace for category 12: Weather (ids 3,12, visible) and News (searchable) pass; Hidden is
        // neither visible nor searchable, Closed is inactive and Music is in category 7. Orders 1
        // and 2 put News before Weather.
        store(1, "Weather", "3,12", 1, 1, 0, 2);
        store(2, "News", "12", 1, 0, 1, 1);
        store(3, "Hidden", "12", 1, 0, 0, 0);
        store(4, "Closed", "12", 0, 1, 1, 0);
        store(5, "Music", "7", 1, 1, 1, 0);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SAACServiceGridActivity.class)
                .putExtra("isCategory", true).putExtra("categroyId", 12).putExtra("pageTitle", "Sports");
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // title and the list can be looked up at once.
        ActivityController<SAACServiceGridActivity> controller = Robolectric.buildActivity(SAACServiceGridActivity.class, intent).setup();
        SAACServiceGridActivity grid = controller.get();
        assertEquals("Sports", ((TextView) grid.findViewById(R.id.txt_service_group_title)).getText().toString());
        RecyclerView cells = grid.findViewById(R.id.recycler_grid_view_saac_service);
        waitFor(() -> names(cells).size() == 2);
        assertEquals(List.of("News", "Weather"), names(cells));

        // Radio joins category 12 with order 0, so after the requery the orders 0, 1 and 2 read
        // Radio, News, Weather.
        store(6, "Radio", "12", 1, 1, 0, 0);
        EventBus.getDefault().post(new SaacServiceChangedEvent());
        waitFor(() -> names(cells).size() == 3);
        assertEquals(List.of("Radio", "News", "Weather"), names(cells));

        // Back from another app, the loader hands the screen its kept rows again.
        controller.pause().stop().start().resume();
        // There is one idle and no waitFor, so the rows must be back as soon as the main-thread
        // work queued by the restart has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Radio", "News", "Weather"), names(cells));

        grid.findViewById(R.id.relative_header_navigation_back).performClick();
        assertTrue(grid.isFinishing());
    }

    /**
     * Flags are stored as 0 or 1; categories is a comma-separated list of category ids, so one
     * service can sit in several categories.
     */
    private static void store(long id, String name, String categories, int active, int visible, int searchable, int order) {
        ContentValues row = new ContentValues();
        row.put("service_id", id);
        row.put("service_name", name);
        row.put("service_cat_ids", categories);
        row.put("is_service_active", active);
        row.put("is_service_visible", visible);
        row.put("is_service_searchable", searchable);
        row.put("service_order", order);
        ApplicationProvider.getApplicationContext().getContentResolver().insert(ServiceContract.Services.CONTENT_URI, row);
    }

    private static List<String> names(RecyclerView cells) {
        // measure(0, 0) passes unspecified specs, and the fixed 1200 by 2400 layout then makes the
        // RecyclerView create the cells that fit, which is what getChildCount counts.
        cells.measure(0, 0);
        cells.layout(0, 0, 1200, 2400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            names.add(((TextView) cells.getChildAt(i).findViewById(R.id.serviceGridName)).getText().toString());
        }
        return names;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 seconds; the idle after each sleep delivers results
        // posted to the main thread, and the final assert fails the test if the check never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
