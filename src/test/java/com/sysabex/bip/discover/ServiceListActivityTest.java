/*
 * Opens ServiceListActivity with a header and a list of services in its intent and checks its
 * toolbar title, rows, follow and send-message buttons, and that a service already in the discover
 * database is shown in its stored state. freshDatabase, run before and after each test, closes and
 * drops the shared TimsRoomDatabase and clears RxJava's io scheduler handler. The first test
 * routes the io scheduler onto one executor so it can wait for the screen's first database read
 * before clicking. Database checks run on a worker thread, polled by waitFor while the main looper
 * advances in 20 ms steps. The qualifier gives a tall 400 by 1200 dp screen.
 */
package com.sysabex.bip.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.discover.view.ServiceListActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.DiscoverDao;
import com.sysabex.data.discover.ServiceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** A discover category's service list: its rows, the follow button and the row tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ServiceListActivityTest {

    @Before
    @After
    public void freshDatabase() {
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
        // Passing null removes the handler, so io work set onto the test's executor by the first
        // test does not reach later tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void theListShowsTheServicesFollowStoresTheServiceAndSendMessageOpensItsChat() throws Exception {
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Every task the screen schedules on io now runs on this one thread, in submission order,
        // so an empty task submitted after them waits for all of them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        ServiceListActivity activity = open(service(11, "News", true, false), service(12, "Weather", false, false));
        io.submit(() -> { }).get(); // the screen's first read of the database is done before the follow is stored
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar title is the header passed under SERVICE_LIST_HEADER_TAG.
        assertEquals("Sports", ((Toolbar) activity.findViewById(R.id.service_list_toolbar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.serviceList);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.serviceName)).getText().toString());

        Button follow = list.getChildAt(0).findViewById(R.id.followButton);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        assertEquals("Unfollow", follow.getText().toString());
        DiscoverDao dao = TimsRoomDatabase.getInstance(activity).getDiscoverDao();
        // Polls until the row written by the follow for service 11 can be read back.
        waitFor(() -> Boolean.TRUE.equals(onWorker(() -> dao.getServicesById(11).blockingGet()) != null));

        // The list may be bound again after the write, so the rows are awaited again before row 1
        // is read.
        waitFor(() -> list.getChildCount() == 2);
        Button sendMessage = list.getChildAt(1).findViewById(R.id.followButton);
        // Weather, with subscription false and not registered, shows "Send message"; tapping it
        // starts a chat carrying the service's jid.
        assertEquals("Send message", sendMessage.getText().toString());
        sendMessage.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("weather@service", chat.getStringExtra(ChatHelper.EXTRA_WITH_JID));
    }

    /** A service the discover database holds is shown as stored (here: followed), not as the intent passed it. */
    @Test
    public void aStoredServiceReplacesTheListedOneAndTheBackArrowCloses() throws Exception {
        // Stored with registered true; inserting on a worker and waiting on get() finishes the
        // write before the activity opens.
        ServiceEntity stored = service(11, "News", true, true);
        Executors.newSingleThreadExecutor().submit(() ->
                TimsRoomDatabase.getInstance(ApplicationProvider.getApplicationContext()).getDiscoverDao()
                        .insertServiceEntity(stored).blockingGet()).get();
        ServiceListActivity activity = open(service(11, "News", true, false), service(12, "Weather", false, false));
        RecyclerView list = activity.findViewById(R.id.serviceList);
        // With the stored entry present the list settles at one row, and that row's button reads
        // "Unfollow", not the "Follow" the intent's copy would show.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Unfollow", ((Button) list.getChildAt(0).findViewById(R.id.followButton)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.service_list_toolbar);
        // The toolbar's navigation arrow is an ImageButton child; clicking each such child is
        // expected to finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * The header and the services go into the intent as extras; the ArrayList goes through
     * putExtra's Serializable overload.
     */
    private static ServiceListActivity open(ServiceEntity... services) {
        ArrayList<ServiceEntity> listed = new ArrayList<>();
        for (ServiceEntity s : services) listed.add(s);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ServiceListActivity.class)
                .putExtra("SERVICE_LIST_HEADER_TAG", "Sports")
                .putExtra(ServiceListActivity.SERVICE_LIST_TAG, listed);
        return Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
    }

    /**
     * Unlike the rows test's helper, icon and visibility are left at ServiceEntity's defaults.
     */
    private static ServiceEntity service(int id, String name, boolean subscription, boolean registered) {
        ServiceEntity s = new ServiceEntity();
        s.setId(id);
        s.setName(name);
        s.setServicejid(name.toLowerCase() + "@service");
        s.setSubscription(subscription);
        s.setRegistered(registered);
        return s;
    }

    private static <T> T onWorker(java.util.concurrent.Callable<T> call) {
        try {
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000; // the database works off the test's thread
        // Up to 20 s of 20 ms polls; the main looper is advanced by 20 ms of clock time each round
        // rather than just drained.
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // frames too: the list lays out again
        }
        assertEquals(true, done.getAsBoolean());
    }
}
