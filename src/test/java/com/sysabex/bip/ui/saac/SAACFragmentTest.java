/*
 * Checks SAACFragment.getService against services stored in the discover Room database, with
 * YandexZenActivity as the host screen. Setup points the zen feed base URL preference at a stub
 * server and clears the database singleton. Teardown stops the server, calls forgetZen and closes
 * the database. The test stores ids 11 and 12, attaches the fragment without a view container, and
 * asks for 12 and for the unknown 99.
 */
package com.sysabex.bip.ui.saac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.tes.response.ServiceElementResponseBean;
import com.sysabex.bip.ui.YandexZenActivity;
import com.sysabex.bip.ui.YandexZenActivityTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.ServiceEntity;
import com.sysabex.stubs.zen.ZenFeedStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ServiceCallback;

/** A SAAC page asks its screen for one service of the list the device holds (the news screen is the host here). */
@RunWith(RobolectricTestRunner.class)
public class SAACFragmentTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final ZenFeedStubServer server = new ZenFeedStubServer();

    @Before
    public void start() throws Exception {
        PreferenceHelper.getPreferences(app).edit().putString("zen_feed_base_url", server.start()).commit();
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
    }

    @After
    public void stop() throws Exception {
        server.stop();
        YandexZenActivityTest.forgetZen();
        // Teardown assumes a database instance exists; the test's getInstance call creates one.
        TimsRoomDatabase.instance.close();
        TimsRoomDatabase.instance = null;
    }

    @Test
    public void getServiceFindsTheStoredServiceByIdAndAnUnknownIdAnswersNull() throws Exception {
        // The inserts run on a separate thread, and get() blocks until both are stored, before the
        // screen is built.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (int id : new int[] {11, 12}) {
                ServiceEntity s = new ServiceEntity();
                s.setId(id);
                s.setServicejid("s" + id + "@service");
                TimsRoomDatabase.getInstance(app).getDiscoverDao().insertServiceEntity(s).blockingGet();
            }
        }).get();
        YandexZenActivity screen = Robolectric.buildActivity(YandexZenActivity.class).setup().get();
        SAACFragment page = new SAACFragment();
        // The fragment is added by tag alone, with no container view.
        screen.getSupportFragmentManager().beginTransaction().add(page, "saac").commitNow();

        // A found service arrives through onSuccess(Object) as a ServiceElementResponseBean
        // carrying id 12's servicejid.
        assertEquals("s12@service", ((ServiceElementResponseBean) ask(page, 12)).servicejid);
        // An unknown id is expected to answer onSuccess with null.
        assertNull(ask(page, 99));
    }

    private static Object ask(SAACFragment page, long id) throws InterruptedException {
        // The "none" sentinel separates "no callback yet" from a null answer.
        AtomicReference<Object> answer = new AtomicReference<>("none");
        page.getService(id, new ServiceCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onFailure(Long transactionId, Exception e) {
                // A failure stores the exception, so the caller's assert shows it instead of
                // passing.
                answer.set(e);
            }
        });
        // The loop polls at most 200 rounds of 20 ms, about four seconds, while draining the main
        // looper so posted callbacks run.
        for (int i = 0; i < 200 && "none".equals(answer.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
