/*
 * Robolectric test of the discover provider's search and block paths. Before and after each test,
 * freshStore clears the loopback server, the configured base path and the cached database
 * singletons. The test points the config at SearchServer, wires the provider with a lazily built
 * presenter and registers it, then seeds a stored row for service 31. It then searches, blocks the
 * service and polls until availability turns false. Every store and provider call runs through
 * onWorker, off the main thread.
 */
package com.sysabex.bip.discover.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.biputil.modulemanagement.ModuleRegistry;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;
import com.sysabex.stubs.LoopbackJsonServer;

import common.DiscoverDb;
import common.DiscoverModuleConfig;
import common.DiscoverProviderApi;
import common.DiscoverResult;
import common.DiscoverViewPresenter;

import dagger.internal.DoubleCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The discover provider (nothing in the tree names it; the test makes it with its presenter and registers it as the
 * app's graph would): a service search asks the discover server, keeps the user's marks of a stored service, drops the
 * hidden ones and stores what it found; a stored service is available until it is blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverProviderTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final SearchServer server = new SearchServer();

    /** A loopback discover server: a search finds a subscription service and a hidden one. */
    static final class SearchServer extends LoopbackJsonServer {
        /**
         * The raw query string of the last search request, null until one arrives; it is written
         * on the server's handler thread and read by the test thread, so volatile makes the write
         * visible.
         */
        volatile String query;

        String start() throws IOException {
            return start("/discover/");
        }

        @Override
        protected void handle(HttpExchange ex) throws IOException {
            // Only the search endpoint answers; any other path gets a 404 with no body.
            if (!ex.getRequestURI().getPath().equals("/discover/searchservices")) {
                reply(ex, 404, null);
                return;
            }
            // Recorded before the reply is sent, so it is already set once the provider's result
            // has been observed.
            query = ex.getRequestURI().getQuery();
            // Both services report registered false, so a registered true in the result can only
            // come from the stored row; service 32 has visible and searchable false and is the one
            // the search must drop.
            reply(ex, 200, "{\"services\":["
                    + "{\"id\":31,\"name\":\"Radio\",\"servicejid\":\"radio@service.bip.com\",\"visible\":true,\"searchable\":true,"
                    + "\"isActive\":true,\"subscription\":true,\"registered\":false},"
                    + "{\"id\":32,\"name\":\"Radio test\",\"servicejid\":\"radiotest@service.bip.com\",\"visible\":false,"
                    + "\"searchable\":false,\"isActive\":true,\"subscription\":false,\"registered\":false}]}");
        }
    }

    /**
     * Runs both before and after each test; the Room instance is closed before it is cleared, so
     * the next getInstance opens a new one.
     */
    @Before
    @After
    public void freshStore() {
        server.stop();
        DiscoverModuleConfig.basePath = null;
        DiscoverDb.Manager.instance = null;
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
    }

    @Test
    public void aSearchKeepsTheStoredMarksDropsHiddenServicesAndStoresWhatItFound() throws Exception {
        // The base path must be set before the provider is built and used.
        DiscoverModuleConfig.basePath = server.start() + "discover/";
        DiscoverProvider provider = new DiscoverProvider();
        // DoubleCheck.lazy builds the presenter on the first get and returns that same instance
        // afterwards.
        provider.getDiscoverViewPresenterLazy = DoubleCheck.lazy(() -> new DiscoverViewPresenter(context));
        ModuleRegistry.register(DiscoverProviderApi.class, provider);
        ServiceEntity stored = new ServiceEntity();
        stored.setId(31);
        stored.setName("Radio");
        stored.setServicejid("radio@service.bip.com");
        stored.setSubscription(true);
        // The stored row says registered true while the server says false; the search result must
        // keep the stored mark.
        stored.setRegistered(true);
        onWorker(() -> TimsRoomDatabase.getInstance(context).getDiscoverDao().insertServiceEntity(stored).blockingGet());

        DiscoverResult found = onWorker(() -> provider.searchServices(context, "radio", "name").blockingGet());

        // The search term is sent as name and the third argument as type.
        assertEquals("name=radio&type=name", server.query);
        // The reply holds two services; one remains once hidden service 32 is dropped.
        assertEquals(1, found.services.size());
        assertEquals("radio@service.bip.com", found.services.get(0).getServicejid());
        assertTrue(found.services.get(0).getRegistered());
        assertTrue(onWorker(() -> provider.isServiceAvailable("radio@service.bip.com", context, "Radio", "radio@service.bip.com").blockingGet()));

        // setServiceBlocked hands back nothing to wait on, so the loop below polls availability
        // every 20 ms for up to 10 s.
        provider.setServiceBlocked("radio@service.bip.com", true, context);
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline
                && onWorker(() -> provider.isServiceAvailable("radio@service.bip.com", context, "Radio", "radio@service.bip.com").blockingGet())) {
            Thread.sleep(20);
        }
        // Fails if the deadline ran out while the service still read as available.
        assertFalse(onWorker(() -> provider.isServiceAvailable("radio@service.bip.com", context, "Radio", "radio@service.bip.com").blockingGet()));
    }

    /**
     * Each call gets a new single-thread executor and blocks on Future.get; an exception thrown
     * inside arrives wrapped in ExecutionException.
     */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(); // the store works off the main thread
    }
}
