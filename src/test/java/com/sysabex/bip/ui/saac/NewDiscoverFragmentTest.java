/*
 * Drives the discover tab against a local JSON server, hosted in a plain FragmentActivity. Each
 * test points DiscoverModuleConfig.basePath at the server, stores a signed-in account id and adds
 * the fragment with commitNow. It then polls the main looper until the loading bar hides or the
 * category list fills. Several pieces of static and stored state persist across tests, so
 * freshState resets them both before and after each test: the selected category position, the base
 * path, the account id, the discover settings preferences and the Room database singleton.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.bip.discover.adapters.CategoriesTabRecyclerViewAdapter;
import com.sysabex.bip.discover.items.CategoriesTabView;
import com.sysabex.bip.discover.items.NewServiceTabView;
import com.sysabex.bip.discover.items.TrendTabView;
import com.sysabex.bip.discover.presenter.DiscoverPresenterCallback;
import com.sysabex.bip.discover.view.ServiceListActivity;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;
import com.sysabex.stubs.LoopbackJsonServer;

import common.DiscoverModuleConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The discover tab (nothing in the tree shows it; the test puts it on a screen as the main screen would): a signed-in
 * user's tab asks the discover server for its services, keeps the answer in the discover database and shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDiscoverFragmentTest {
    /**
     * Each test instance has its own server, which is started inside the test itself.
     */
    private final DiscoverServer server = new DiscoverServer();
    private FragmentActivity host;

    /** A loopback discover server: two services, a new, a trend and a category section. */
    static final class DiscoverServer extends LoopbackJsonServer {
        /**
         * The field is volatile because the server's handler thread writes it and the test thread
         * reads it.
         */
        volatile String query;

        /**
         * The test appends "discover/" to the returned value to build the module's base path.
         */
        String start() throws IOException {
            return start("/discover/");
        }

        @Override
        protected void handle(HttpExchange ex) throws IOException {
            // Only the listservices path gets a body; every other path gets 404 with no content.
            if (!ex.getRequestURI().getPath().equals("/discover/listservices")) {
                reply(ex, 404, null);
                return;
            }
            // The query is kept so the test can check which msisdn the tab sent.
            query = ex.getRequestURI().getQuery();
            // The reply holds services 11 (News) and 12 (Games). The "new" entry points to 11 and
            // the "trend" entry to 12. The "category" entry named Media points to 11, so Media
            // lists only News.
            reply(ex, 200, "{\"services\":["
                    + "{\"id\":11,\"name\":\"News\",\"servicejid\":\"news@service.bip.com\",\"visible\":true,\"isActive\":true,\"subscription\":false,\"registered\":false},"
                    + "{\"id\":12,\"name\":\"Games\",\"servicejid\":\"games@service.bip.com\",\"visible\":true,\"isActive\":true,\"subscription\":false,\"registered\":false}],"
                    + "\"discoverview\":["
                    + "{\"id\":\"v1\",\"type\":\"new\",\"serviceId\":11},"
                    + "{\"id\":\"v2\",\"type\":\"trend\",\"serviceId\":12},"
                    + "{\"id\":\"v3\",\"type\":\"category\",\"name\":\"Media\",\"serviceId\":11}]}");
        }
    }

    /**
     * The same method runs before and after each test, so a failed test cannot leave state behind
     * for the next one.
     */
    @Before
    @After
    public void freshState() {
        server.stop();
        // selectedPosition is static, so a value set by one test would otherwise carry into the
        // next.
        CategoriesTabRecyclerViewAdapter.selectedPosition = 0;
        DiscoverModuleConfig.basePath = null;
        PreferenceHelper.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .remove("account_jabberID").commit();
        androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSharedPreferences(DiscoverPresenterCallback.SETTINGS, Context.MODE_PRIVATE).edit().clear().commit();
        // Closing and clearing the singleton makes the next getInstance open a fresh database,
        // without services stored by an earlier test.
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
    }

    @Test
    public void theTabShowsTheDiscoverServersRowsAndAHeaderTapListsTheRowsServices() throws Exception {
        DiscoverModuleConfig.basePath = server.start() + "discover/";
        PreferenceHelper.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .putString("account_jabberID", "905551112233@bip.com").commit();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDiscoverFragment tab = new NewDiscoverFragment();
        // commitNow creates and attaches the fragment synchronously, before the waits begin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // The hidden progress bar marks the end of the load.
        waitFor(() -> tab.progressBar.getVisibility() == View.GONE);
        assertTrue(server.query.contains("msisdn=905551112233"));
        NewServiceTabView newRow = (NewServiceTabView) tab.tabContainer.getChildAt(0);
        TrendTabView trendRow = (TrendTabView) tab.tabContainer.getChildAt(1);
        assertEquals(View.VISIBLE, newRow.getVisibility());
        assertEquals("New services", newRow.tabHeader.getText().toString());
        // The count is 1 because only service 11 appears in a "new" entry.
        assertEquals(1, newRow.adapter.getCount());
        assertEquals(View.VISIBLE, trendRow.getVisibility());
        // The trend row's first service is 12, the only id in a "trend" entry.
        assertEquals(12, trendRow.adapter.services.get(0).getId());
        CategoriesTabView categories = (CategoriesTabView) tab.categoryContainer.getChildAt(0);
        // Category tabs come from the "category" entries' names; here there is only one, "Media".
        assertEquals(List.of("Media"), categories.adapter.tabs);
        // The selected category's services are the list below the rows.
        waitFor(() -> tab.categoryItems.size() == 1);
        assertEquals("News", ((ServiceEntity) tab.categoryItems.get(0)).getName());

        // A tap on the new row's empty-state wrapper opens ServiceListActivity with the row's
        // header and its one service.
        newRow.emptyStateWrapper.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("New services", opened.getStringExtra("SERVICE_LIST_HEADER_TAG"));
        assertEquals(1, ((List<?>) opened.getSerializableExtra(ServiceListActivity.SERVICE_LIST_TAG)).size());
    }

    @Test
    public void aCategoryPickedBeforeThatIsNoLongerListedFallsBackToTheFirst() throws Exception {
        DiscoverModuleConfig.basePath = server.start() + "discover/";
        PreferenceHelper.getPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
                .putString("account_jabberID", "905551112233@bip.com").commit();
        // Position 2 is past the single "Media" tab, so the fragment must reset the position to 0
        // and list that tab's services.
        CategoriesTabRecyclerViewAdapter.selectedPosition = 2; // the third category, of a longer earlier list
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDiscoverFragment tab = new NewDiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        waitFor(() -> tab.categoryItems.size() == 1);
        assertEquals(0, CategoriesTabRecyclerViewAdapter.selectedPosition);
        assertEquals("News", ((ServiceEntity) tab.categoryItems.get(0)).getName());
    }

    /**
     * Each round sleeps 20 ms and drains the main looper, so posted results run; the final assert
     * reports a timeout as a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000; // the server and the database answer off the test's thread
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
