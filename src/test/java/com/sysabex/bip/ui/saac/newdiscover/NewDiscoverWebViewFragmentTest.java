/*
 * Starts the service page screen with a service in its intent and reads the fragment it places in
 * the content view. A service carrying a content URL has that URL loaded directly. A service
 * without one has its page looked up from the row stored under the same id in the Room database.
 * The database is written off the main thread. For that case the test expects a JavaScript call
 * carrying the service id, with the page URL and title taken from the stored row.
 */
package com.sysabex.bip.ui.saac.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

/**
 * A discover service's page (nothing in the tree starts its screen, NewDiscoverWebViewActivity; the test starts it by
 * its intent, the service as its "serviceModel" extra): a service with a content URL shows it; one without shows its
 * stored row's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDiscoverWebViewFragmentTest {

    /**
     * Runs before and after each test: it closes and clears the shared database instance, so each
     * test opens a fresh one and no open handle carries over.
     */
    @Before
    @After
    public void freshDatabase() {
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
    }

    @Test
    public void aServiceWithAContentUrlShowsIt() {
        NewDiscoverWebViewFragment page = show(service(21, "http://localhost/news/home"));
        assertEquals("http://localhost/news/home", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aServiceWithoutOneShowsTheStoredRowsPageAndTellsThePageItIsReady() throws Exception {
        ServiceEntity stored = service(22, "http://localhost/weather/today");
        // The insert runs on its own thread and get() waits for it, so the row exists before the
        // screen starts.
        Executors.newSingleThreadExecutor().submit(() -> TimsRoomDatabase.getInstance(ApplicationProvider.getApplicationContext())
                .getDiscoverDao().insertServiceEntity(stored).blockingGet()).get();
        NewDiscoverWebViewFragment page = show(service(22, null));
        // Polls for up to 200 rounds of 20 ms, about four seconds, idling the main looper each
        // round so the result of the database lookup is delivered.
        for (int i = 0; i < 200 && shadowOf(page.getWebView()).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last load is the ready call with id 22, made after the stored URL was taken.
        assertEquals("javascript:onServiceReady(22)", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("http://localhost/weather/today", page.pageUrl);
        assertEquals("Weather", page.getPageTitle());
    }

    private static NewDiscoverWebViewFragment show(ServiceEntity service) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewDiscoverWebViewActivity.class)
                .putExtra("serviceModel", service);
        NewDiscoverWebViewActivity screen = Robolectric.buildActivity(NewDiscoverWebViewActivity.class, intent).setup().get();
        return (NewDiscoverWebViewFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static ServiceEntity service(int id, String contentUrl) {
        ServiceEntity s = new ServiceEntity();
        s.setId(id);
        s.setName("Weather");
        s.setServicejid("weather@service");
        s.setContenturl(contentUrl);
        return s;
    }
}
