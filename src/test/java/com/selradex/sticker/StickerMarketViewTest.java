/*
 * Builds StickerMarketView, StickerPackListItem and StickerSearchHeaderView in a plain Activity
 * over packs written as Gson JSON into sticker_data_store, then checks list counts and taps. Picks
 * listens on the default EventBus and records, in arrival order, a pack id for each pack pick and
 * the Sticker for each send; this is how taps in the market are observed. Search is driven by
 * typing into the search field, then sleeping, idling the main looper and laying the list out
 * again before counting. tearDown unregisters Picks and drops all_packs, so the bus and the shop
 * start empty for the next test.
 */
package com.selradex.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selradex.sticker.views.StickerMarketView;
import com.selradex.sticker.views.market.StickerPackListItem;
import com.selradex.sticker.views.market.StickerSearchHeaderView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;
import unnamed.StickerDataStore;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older sticker market: the shop's packs under the showcase pack; typing filters to matching stickers; its pack rows. */
@RunWith(RobolectricTestRunner.class)
public class StickerMarketViewTest {

    public static class Picks {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(unnamed.StickerPackSelectedEvent event) {
            events.add(event.packId);
        }

        @Subscribe
        public void onEvent(unnamed.StickerSendEvent event) {
            events.add(event.sticker);
        }
    }

    private final Picks picks = new Picks();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picks);
        shopPrefs().edit().remove("all_packs").commit();
    }

    @Test
    public void listsTheShopAndFiltersStickersBySearch() throws Exception {
        // Three stickers over two packs, with Dogs as the showcase: the list holds the Dogs
        // header, then a row for Cats and a row for Dogs, 3 items in all.
        Sticker grin = sticker("s-grin", "happy cat");
        Sticker bark = sticker("s-bark", "loud");
        Sticker wag = sticker("s-wag", "tail");
        StickersEntity cats = new StickersEntity("Cats", new ArrayList<>(Arrays.asList(grin)), "p-cats");
        StickersEntity dogs = new StickersEntity("Dogs", new ArrayList<>(Arrays.asList(bark, wag)), "p-dogs");
        dogs.setShowCasePack(true);
        shopPrefs().edit().putString("all_packs", new Gson().toJson(Arrays.asList(cats, dogs))).commit();
        EventBus.getDefault().register(picks);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerMarketView market = new StickerMarketView(activity);
        activity.setContentView(market);
        RecyclerView list = market.findViewById(R.id.stickerMarketRecyclerView);
        layOut(list);

        // The showcase pack heads the list, then one row per pack.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dogs", ((TextView) list.getChildAt(0).findViewById(R.id.marketHeaderName)).getText().toString());
        assertEquals("Cats", ((TextView) list.getChildAt(1).findViewById(R.id.marketPackName)).getText().toString());
        // Child 1 is the Cats row, so tapping it posts p-cats.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("p-cats"), picks.events);

        // A pack whose name starts with the text gives all its stickers; others match by a tag's start.
        ((EditText) market.findViewById(R.id.stickerSearchText)).setText("DOG");
        // After the real 800 ms sleep and the idle, the search has applied. "DOG" picks out the
        // pack named Dogs despite the different case, giving its 2 stickers, s-bark and s-wag.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) market.findViewById(R.id.stickerSearchText)).setText("happy");
        // "happy" starts the tag "happy cat", so only s-grin remains. Tapping it posts a send
        // event, recorded second after p-cats.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("s-grin", ((Sticker) picks.events.get(1)).getId());
    }

    @Test
    public void packsThatReachAnEmptyShopAreListedWhenThePacksChange() {
        // The market is created and idled while all_packs is empty, so packs written afterwards
        // reach it only through PacksChangedEvent. The list is read right after the post with no
        // idle, so the refresh happens during the post itself.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerMarketView market = new StickerMarketView(activity);
        activity.setContentView(market);
        shadowOf(Looper.getMainLooper()).idle();
        StickersEntity cats = new StickersEntity("Cats", new ArrayList<>(Arrays.asList(sticker("s-grin", "cat"))), "p-cats");
        cats.setShowCasePack(true);
        shopPrefs().edit().putString("all_packs", new Gson().toJson(Arrays.asList(cats))).commit();

        EventBus.getDefault().post(new unnamed.PacksChangedEvent());
        RecyclerView list = market.findViewById(R.id.stickerMarketRecyclerView);
        layOut(list);
        // A single showcase pack gives 2 items: its header and its own row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cats", ((TextView) list.getChildAt(1).findViewById(R.id.marketPackName)).getText().toString());
    }

    @Test
    public void aPackRowOffersAddingUntilThePackIsOwnedThenNoLongerShowsNew() {
        Sticker icon = sticker("s-icon", "hi");
        StickersEntity owls = new StickersEntity("Owls", new ArrayList<>(Arrays.asList(icon)), "p-owls");
        owls.setDescription("Night birds");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerPackListItem row = new StickerPackListItem(activity);

        // Before the pack is owned, the button reads Add and the new label is visible.
        row.renderPack(owls);
        assertEquals("Owls", ((TextView) row.findViewById(R.id.txtCellPackName)).getText().toString());
        assertEquals("Add", ((TextView) row.findViewById(R.id.btnCellAddPack)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtCellPackNew).getVisibility());

        // After the pack is owned through StickerDataStore, rendering the same row again switches
        // the button to Added and hides the new label.
        StickerDataStore.from(activity).addPack(owls);
        row.renderPack(owls);
        assertEquals("Added", ((TextView) row.findViewById(R.id.btnCellAddPack)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.txtCellPackNew).getVisibility());
        // Clears the whole sticker_data_store file, not only all_packs as tearDown does, so
        // nothing this test stored there carries into other tests.
        shopPrefs().edit().clear().commit();
    }

    @Test
    public void searchHeaderStopsAtItsButtonBackgroundGivenByNumber() {
        StickersEntity owls = new StickersEntity("Owls", new ArrayList<>(Arrays.asList(sticker("s-icon", "hi"))), "p-owls");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerSearchHeaderView header = new StickerSearchHeaderView(activity);
        // The first-commit line names the drawable by its number (2130837587), which no resource of this build has.
        assertThrows(Resources.NotFoundException.class, () -> header.renderPack(owls));
        // The name is already on its text view after the throw, so renderPack sets the name before
        // the step that throws.
        assertEquals("Owls", ((TextView) header.findViewById(R.id.txtCellPackName)).getText().toString());
    }

    /**
     * One tag per sticker; search matches against the start of a tag.
     */
    private static Sticker sticker(String id, String tag) {
        Sticker sticker = new Sticker();
        sticker.setId(id);
        sticker.setTags(new ArrayList<>(Arrays.asList(tag)));
        return sticker;
    }

    /**
     * Without a layout pass the RecyclerView creates no child rows, so getChildAt would return
     * null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The same preference file the market reads its packs from.
     */
    private static android.content.SharedPreferences shopPrefs() {
        return androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE);
    }
}
