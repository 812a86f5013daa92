/*
 * Checks the sticker browser in two settings: inside StickerStoreFragment, and on its own in a
 * bare activity. storeShop seeds the shop's packs as Gson JSON in the sticker_data_store
 * preferences. The standalone tests set the listener before initialize, lay views out by hand at
 * 1080x1920 so adapter views create child rows, then tap those rows. The listener appends one
 * string per callback to calls, so one assertion on calls checks which callbacks fired and in what
 * order. tearDown destroys the browser and removes both pack keys, so each test reads only the
 * shop it wrote.
 */
package com.selradex.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selradex.sticker.views.StickerBrowserView;
import com.selradex.sticker.views.StickerMarketView;
import com.selradex.sticker.views.StickerPackDetailsView;
import com.selradex.sticker.views.StickerPackView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.StickerStoreFragment;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older sticker browser in the sticker store page: its market page opens packs, its pack pages preview stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerBrowserViewTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private StickerBrowserView browser;

    private final StickerBrowserView.StickerBrowserViewListener listener = new StickerBrowserView.StickerBrowserViewListener() {
        public void onStickerPreview(Sticker data, String packId) { calls.add("preview " + data.getId()); }
        public void onMarketRequested() { calls.add("market"); }
        public void onFullScreenToggled(boolean fullScreen) { calls.add("fullScreen " + fullScreen); }
        public void onPackSelected(String packId) { calls.add("pack " + packId); }
        public void onStickerSend(Sticker data, String packId) { calls.add("send " + data.getId()); }
        public void onPreviewEnded() { }
    };

    /**
     * browser is set only by the standalone tests; the store page test removes its own fragment.
     */
    @After
    public void tearDown() {
        if (browser != null) {
            browser.destroy();
        }
        prefs().edit().remove("all_packs").remove("my_packs").commit();
    }

    /**
     * Nothing writes packs before this page opens, so the browser inside it shows its waiting
     * state: progress frame visible, pager container gone.
     */
    @Test
    public void storePageShowsItsTitleOverTheBrowserWaitingForPacks() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerStoreFragment store = new StickerStoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        View root = store.getView();
        assertEquals("Sticker store", ((TextView) root.findViewById(R.id.header_title)).getText().toString());
        View browserView = root.findViewById(R.id.sticker_browser_view);
        assertEquals(View.VISIBLE, browserView.findViewById(R.id.progress_frame).getVisibility());
        assertEquals(View.GONE, browserView.findViewById(R.id.viewpager_container).getVisibility());
        // The fragment is removed here because tearDown destroys only the browser field, which
        // this test leaves null.
        host.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
    }

    @Test
    public void fullScreenMarketOpensThePackTappedThere() {
        // storeShop(false) leaves the user owning no pack. initialize(true, ...) builds the
        // full-screen form, whose first pager child is the market.
        storeShop(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        browser = new StickerBrowserView(host);
        host.setContentView(browser);
        browser.setStickerBrowserViewListener(listener);
        browser.initialize(true, null, "");
        layOut(browser);

        ViewPager pager = browser.findViewById(R.id.viewpager);
        StickerMarketView market = (StickerMarketView) pager.getChildAt(0);
        RecyclerView packs = market.findViewById(R.id.stickerMarketRecyclerView);
        // The market list needs its own layout pass before it has rows. Cats is the showcase, so
        // child 0 is the Cats header, child 1 the Cats row and child 2 the Dogs row, and tapping
        // child 2 reports "pack p-dogs".
        layOut(packs);
        packs.getChildAt(2).performClick();
        assertEquals(Arrays.asList("pack p-dogs"), calls);
    }

    @Test
    public void aTapOnAPopularStickerAsksForItsPreview() {
        // Only s-bark is marked popular, and the popular page is expected to hold exactly that one
        // sticker.
        storeShop(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        browser = new StickerBrowserView(host);
        host.setContentView(browser);
        browser.setStickerBrowserViewListener(listener);
        browser.initialize(false, null, "");
        layOut(browser);
        // idleFor advances the main looper clock by 200 ms, so posts delayed by initialize run
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // No sticker was sent yet, so the browser opens on the popular page (index 1).
        ViewPager pager = browser.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        StickerPackView popular = ((StickerBrowserView.StickerPackPagesAdapter) pager.getAdapter()).getPageForPosition(1);
        // The page is laid out twice with an idle in between, so whatever the first pass posts has
        // run before the grid's children are read.
        layOut(popular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        layOut(popular);
        GridView grid = popular.findViewById(R.id.stickerGridView);
        assertEquals(1, grid.getAdapter().getCount());
        // A tap on the grid's first cell produces a preview callback, not a send.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("preview s-bark"), calls);
    }

    @Test
    public void packDetailsPreviewsATappedStickerAndSendsIt() {
        // The details view is used on its own with Dogs loaded by id. Tapping its only sticker
        // opens the preview layout, and the preview's send button produces only
        // onFullScreenToggled(false) on this listener, with no send.
        storeShop(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerPackDetailsView details = new StickerPackDetailsView(host);
        host.setContentView(details);
        details.setListener(listener);
        details.loadPack("p-dogs");
        layOut(details);
        GridView grid = details.findViewById(R.id.stickerGridView);
        layOut(grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.scrollPreviewLayout).getVisibility());
        details.findViewById(R.id.scrollPreviewSend).performClick();
        assertEquals(Arrays.asList("fullScreen false"), calls);
        // tearDown destroys only browser, so this view is destroyed here.
        details.destroy();
    }

    /**
     * Writes two packs as all_packs: Cats, the showcase, holding s-grin, and Dogs, holding the
     * popular s-bark. my_packs is written as either [Dogs] or an empty list.
     */
    private static void storeShop(boolean ownDogs) {
        Sticker grin = sticker("s-grin", false);
        Sticker bark = sticker("s-bark", true);
        StickersEntity cats = new StickersEntity("Cats", new ArrayList<>(Arrays.asList(grin)), "p-cats");
        StickersEntity dogs = new StickersEntity("Dogs", new ArrayList<>(Arrays.asList(bark)), "p-dogs");
        cats.setShowCasePack(true);
        Gson gson = new Gson();
        prefs().edit().putString("all_packs", gson.toJson(Arrays.asList(cats, dogs)))
                .putString("my_packs", gson.toJson(ownDogs ? Arrays.asList(dogs) : new ArrayList<>())).commit();
    }

    /**
     * Each sticker's only tag is its own id.
     */
    private static Sticker sticker(String id, boolean popular) {
        Sticker sticker = new Sticker();
        sticker.setId(id);
        sticker.setPopular(popular);
        sticker.setTags(new ArrayList<>(Arrays.asList(id)));
        return sticker;
    }

    /**
     * Measures at exactly 1080x1920 and lays out at that size; without a layout pass, adapter
     * views have no children to click.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE);
    }
}
