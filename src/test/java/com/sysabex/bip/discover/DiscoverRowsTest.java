/*
 * Drives four discover rows, each built by hand in a fresh FragmentActivity, fed services and
 * DiscoverViewEntity lists, laid out through show and then tapped. The hero row opens its banner's
 * direct URL in RmmBrowserActivity. The new row lists only listed, visible services and the trend
 * row caps its shown items at 20; both flip follow buttons. The followed row puts four services on
 * a page. Follow writes are checked against the Room database from a worker thread, polled by
 * waitFor while the main looper idles. freshDatabase runs before and after each test, closing and
 * dropping the shared TimsRoomDatabase instance and making a new host activity.
 */
package com.sysabex.bip.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.discover.adapters.MyFollowsPagerAdapter;
import com.sysabex.bip.discover.adapters.NewServicesPagerAdapter;
import com.sysabex.bip.discover.adapters.TrendServiceAdapter;
import com.sysabex.bip.discover.items.HeroTabView;
import com.sysabex.bip.discover.items.MyFollowsTabView;
import com.sysabex.bip.discover.items.NewServiceTabView;
import com.sysabex.bip.discover.items.TrendTabView;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.views.WrapContentHeightViewPager;
import com.sysabex.data.TimsRoomDatabase;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.HeroItemEntity;
import com.sysabex.data.discover.ServiceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The discover tab's rows (hero, new, followed, trend). Their host NewDiscoverFragment is left out: each row is set up
 * as its render branch does, then filled with the services and tapped as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRowsTest {
    private FragmentActivity host;

    @Before
    @After
    public void freshDatabase() {
        // instance is the shared database object; closing it and setting it to null keeps one
        // test's stored follows from being read by the next.
        if (TimsRoomDatabase.instance != null) {
            TimsRoomDatabase.instance.close();
            TimsRoomDatabase.instance = null;
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theHeroRowShowsItsBannersAndABannerTapOpensItsLink() {
        HeroTabView tab = new HeroTabView(host); // reads the discover module the application registered
        HeroItemEntity hero = new HeroItemEntity();
        hero.directurl = "http://127.0.0.1/hero";
        hero.name = "Summer";
        // One hero with a direct URL gives exactly one pager page.
        tab.setHeroList(List.of(hero));
        show(tab);

        assertEquals(1, tab.adapter.getCount());
        assertEquals(View.VISIBLE, tab.headerWrapper.getVisibility());
        tab.viewPager.getChildAt(0).findViewById(R.id.heroItemWrapper).performClick();
        // The banner tap starts RmmBrowserActivity with the hero's directurl under EXTRA_URL.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(RmmBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/hero", opened.getStringExtra(RmmBrowserActivity.EXTRA_URL));
    }

    @Test
    public void theNewRowShowsActiveVisibleListedServicesFollowStoresAndSendMessageOpensTheChat() throws Exception {
        NewServiceTabView tab = new NewServiceTabView(host);
        tab.shownServices = new ArrayList<>();
        tab.allServices = new ArrayList<>();
        View.inflate(host, DiscoverLayouts.view_default_tab, tab);
        tab.context = host;
        // The fields are wired as the row's render branch would: the layout's viewPagerWrapper
        // becomes headerWrapper and its headerWrapper becomes emptyStateWrapper, names used as
        // they stand.
        tab.headerWrapper = tab.findViewById(DiscoverIds.viewPagerWrapper);
        tab.emptyStateWrapper = tab.findViewById(DiscoverIds.headerWrapper);
        tab.viewPager = new WrapContentHeightViewPager(host);
        tab.headerWrapper.addView(tab.viewPager);
        tab.adapter = new NewServicesPagerAdapter(host, tab.shownServices, new CompositeDisposable());
        tab.viewPager.setAdapter(tab.adapter);
        tab.setDiscoverViewEntities(entities(11, 12, 13));
        ServiceEntity hidden = service(13, "Hidden", false);
        hidden.setVisible(false);
        // Of the four, only 11 and 12 are shown: 13 has an entity but is invisible, and 14 has no
        // entity, giving the count of 2 checked below.
        tab.setNewServiceList(List.of(service(11, "News", true), service(12, "Weather", false), hidden, service(14, "Other", false)));
        show(tab);

        assertEquals(2, tab.adapter.getCount());
        assertEquals(View.VISIBLE, tab.emptyStateWrapper.getVisibility());
        // page looks the service up by header text, so the order of pages does not matter.
        Button follow = page(tab.viewPager, R.id.newServiceHeader, "News").findViewById(R.id.followButton);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        assertEquals("Unfollow", follow.getText().toString());
        // The follow is stored asynchronously; getServicesById blocks, so it runs on a worker
        // thread and is polled until row 11 can be read.
        waitFor(() -> onWorker(() -> TimsRoomDatabase.getInstance(host).getDiscoverDao().getServicesById(11).blockingGet()) != null);

        // For Weather, built with subscription false, the same button starts the chat activity
        // with the jid service() derived from its name.
        page(tab.viewPager, R.id.newServiceHeader, "Weather").findViewById(R.id.followButton).performClick();
        assertEquals("weather@service", shadowOf(host).getNextStartedActivity().getStringExtra(ChatHelper.EXTRA_WITH_JID));
    }

    @Test
    public void theFollowedRowPutsFourServicesOnAPageAndASlotTapOpensTheChat() {
        MyFollowsTabView tab = new MyFollowsTabView(host);
        tab.services = new ArrayList<>();
        View.inflate(host, DiscoverLayouts.view_default_tab, tab);
        tab.headerWrapper = tab.findViewById(DiscoverIds.viewPagerWrapper);
        tab.emptyStateWrapper = tab.findViewById(DiscoverIds.headerWrapper);
        tab.viewPager = new WrapContentHeightViewPager(host);
        tab.headerWrapper.addView(tab.viewPager);
        tab.adapter = new MyFollowsPagerAdapter(host, tab.services);
        tab.viewPager.setAdapter(tab.adapter);
        tab.setDiscoverViewEntities(entities(1, 2, 3, 4, 5));
        List<ServiceEntity> all = new ArrayList<>();
        for (int id = 1; id <= 5; id++) all.add(service(id, "Service " + id, true));
        tab.setNewServiceList(all);
        show(tab);

        // Five services at four per page give two pages, the first holding four slots.
        assertEquals(2, tab.adapter.getCount());
        ViewGroup first = (ViewGroup) tab.viewPager.getChildAt(0);
        assertEquals(4, first.getChildCount());
        View slot = first.getChildAt(1);
        assertEquals("Service 2", ((TextView) slot.findViewById(R.id.followedServiceName)).getText().toString());
        slot.performClick();
        // The jid keeps the space from "Service 2", since service() only lower-cases the name.
        assertEquals("service 2@service", shadowOf(host).getNextStartedActivity().getStringExtra(ChatHelper.EXTRA_WITH_JID));
    }

    @Test
    public void theTrendRowShowsAtMostTwentyServicesAndAFollowTapFollows() {
        TrendTabView tab = new TrendTabView(host);
        tab.shownServices = new ArrayList<>();
        tab.allServices = new ArrayList<>();
        tab.wrapper = new RelativeLayout(host);
        tab.recyclerView = new BipRecyclerView(host);
        tab.recyclerView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        tab.adapter = new TrendServiceAdapter(host, tab.allServices);
        tab.recyclerView.setAdapter(tab.adapter);
        tab.addView(tab.recyclerView);
        List<DiscoverViewEntity> listed = new ArrayList<>();
        List<ServiceEntity> all = new ArrayList<>();
        // Each of the 25 services gets its own entity, so all 25 pass the listing check.
        for (int id = 1; id <= 25; id++) {
            listed.addAll(entities(id));
            all.add(service(id, "Trend " + id, true));
        }
        tab.setDiscoverViewEntities(listed);
        tab.setTrendServiceList(all);
        show(tab);

        // The adapter shows at most 20, while shownServices still holds all 25.
        assertEquals(20, tab.adapter.getItemCount());
        assertEquals(25, tab.shownServices.size());
        View row = tab.recyclerView.getChildAt(0);
        assertEquals("Trend 1", ((TextView) row.findViewById(R.id.trendServiceHeader)).getText().toString());
        Button follow = row.findViewById(R.id.followTrendButton);
        follow.performClick();
        // The follow tap flips the first trend item's button to "Unfollow".
        assertEquals("Unfollow", follow.getText().toString());
    }

    /**
     * Width is exactly 1080 and height at most 1600, so wrap-content pagers size to their pages;
     * idling the main looper then runs work posted during layout.
     */
    private void show(View tab) {
        host.setContentView(tab);
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        tab.layout(0, 0, 1080, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the pager's current child views, not adapter positions, and throws AssertionError
     * when no header matches.
     */
    private static View page(ViewGroup pager, int headerId, String header) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(headerId);
            // contentEquals compares the String with whatever CharSequence the TextView holds,
            // which need not be a String.
            if (text != null && header.contentEquals(text.getText())) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + header);
    }

    /**
     * Each entity gets the id "d" followed by the service id and points at that service through
     * serviceId.
     */
    private static List<DiscoverViewEntity> entities(int... serviceIds) {
        List<DiscoverViewEntity> list = new ArrayList<>();
        for (int id : serviceIds) {
            DiscoverViewEntity e = new DiscoverViewEntity();
            e.id = "d" + id;
            e.serviceId = id;
            list.add(e);
        }
        return list;
    }

    private static ServiceEntity service(int id, String name, boolean subscription) {
        ServiceEntity s = new ServiceEntity();
        s.setId(id);
        s.setName(name);
        s.setIcon("icon" + id);
        s.setServicejid(name.toLowerCase() + "@service");
        s.setSubscription(subscription);
        s.setRegistered(false);
        s.setVisible(true);
        return s;
    }

    /**
     * Submits the call to a new single-thread executor and waits, so a blocking database query is
     * not run on the test's thread; any failure becomes an AssertionError.
     */
    private static <T> T onWorker(java.util.concurrent.Callable<T> call) {
        try {
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000; // the database works off the test's thread
        // Polls every 20 ms for up to 20 s, idling the main looper each time; the final assert
        // fails on timeout.
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
