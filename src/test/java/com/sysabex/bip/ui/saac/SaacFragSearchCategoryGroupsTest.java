/*
 * Stores service category rows, attaches SaacFragSearchCategoryGroups to a grid activity used as
 * its host, and reads the names through the fragment's recyclerViewSearchGroup field. store
 * inserts one category row; names forces a layout and collects each row's name text; waitFor polls
 * while idling the main looper until the rows have arrived. A click on one row is then checked
 * through the intent recorded on the host.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ServiceCategoryContract;

/**
 * The service categories (nothing in the tree shows the page; the test adds it to a services screen as its caller
 * would): the active categories in their order; a tap opens the category's services grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SaacFragSearchCategoryGroupsTest {

    /** bip.db is kept by one helper for the whole run: each test starts from an empty table. */
    @Before
    public void emptyTable() {
        // A null selection asks the provider to delete all rows of the category table, so
        // categories stored by an earlier test in the run cannot show.
        ApplicationProvider.getApplicationContext().getContentResolver().delete(ServiceCategoryContract.TableServiceCategory.CONTENT_URI, null, null);
    }

    @Test
    public void theActiveCategoriesInOrderAndATapOpensTheCategorysGrid() throws Exception {
        // Trace: Closed is inactive and drops out, and Sport (order 1) comes before Entertainment
        // (order 2), so row 1 is Entertainment with id 5.
        store(5, "Entertainment", 2, 1);
        store(2, "Sport", 1, 1);
        store(3, "Closed", 0, 0);
        // The grid activity only hosts the page; its own grid is not read.
        Intent services = new Intent(ApplicationProvider.getApplicationContext(), SAACServiceGridActivity.class)
                .putExtra("isCategory", true).putExtra("categroyId", 99);
        SAACServiceGridActivity host = Robolectric.buildActivity(SAACServiceGridActivity.class, services).setup().get();
        SaacFragSearchCategoryGroups page = SaacFragSearchCategoryGroups.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list is reached through the fragment's field, not through a view id.
        RecyclerView rows = page.recyclerViewSearchGroup;
        waitFor(() -> names(rows).size() == 2);
        assertEquals(List.of("Sport", "Entertainment"), names(rows));

        // Row 1 is Entertainment, whose id 5 differs from its position 1, so the checks show that
        // the intent carries the stored id and name rather than the index.
        rows.getChildAt(1).performClick();
        // The page starts the grid through its host, so the host's shadow records the intent.
        Intent grid = shadowOf(host).getNextStartedActivity();
        assertEquals(SAACServiceGridActivity.class.getName(), grid.getComponent().getClassName());
        assertTrue(grid.getBooleanExtra("isCategory", false));
        assertEquals(5, grid.getIntExtra("categroyId", 0));
        assertEquals("Entertainment", grid.getStringExtra("pageTitle"));
    }

    /**
     * active is 1 or 0, and order sets the row's place in the list.
     */
    private static void store(int id, String name, int order, int active) {
        ContentValues row = new ContentValues();
        row.put("service_cat_id", id);
        row.put("service_cat_name", name);
        row.put("service_cat_order", order);
        row.put("service_cat_is_active", active);
        ApplicationProvider.getApplicationContext().getContentResolver().insert(ServiceCategoryContract.TableServiceCategory.CONTENT_URI, row);
    }

    private static List<String> names(RecyclerView rows) {
        // Unspecified measure specs followed by a fixed 1200 by 2400 layout make the RecyclerView
        // bind the rows that fit.
        rows.measure(0, 0);
        rows.layout(0, 0, 1200, 2400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.serviceCategoryName)).getText().toString());
        }
        return names;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 seconds, with the main looper idled after each
        // sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
