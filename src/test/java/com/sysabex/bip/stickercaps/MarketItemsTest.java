/*
 * Drives the sticker market's FlexibleAdapter rows inside a real RecyclerView under Robolectric.
 * The first test puts a pack showcase row and a sticker search row in one list; the search row's
 * header item wraps the same pack. It lays the list out at a fixed 1080 by 1920 size so both rows
 * are bound to child views, then checks the showcase texts and that clicks reach the adapter's
 * item listener with the row positions. The second test lays out a single pack row and expects the
 * layout to throw. It then walks the cause chain to the ArrayIndexOutOfBoundsException whose top
 * frame is in MyStickersService.
 */
package com.sysabex.bip.stickercaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchHeaderItem;
import com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchItem;
import com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityItem;
import com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityShowcaseItem;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/** The sticker market's rows in a FlexibleAdapter list: they show their pack or sticker and hand taps to the list's listener. */
@RunWith(RobolectricTestRunner.class)
public class MarketItemsTest {

    @Test
    public void showcaseAndSearchRowsShowTheirPackAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sticker wave = new Sticker();
        wave.setId("s-wave");
        // The pack's only sticker is wave, so the search row below shows a sticker that belongs to
        // this pack.
        StickersEntity hello = new StickersEntity("Hello", new ArrayList<>(Arrays.asList(wave)), "p-hello");
        hello.setDescription("Greetings");
        // The header is never added to the rows itself; it reaches the list only as the search
        // item's header.
        StickerPacksSearchHeaderItem head = new StickerPacksSearchHeaderItem(activity, hello, null);
        List<IFlexible> rows = new ArrayList<>();
        rows.add(new StickersEntityShowcaseItem(activity, hello, null));
        rows.add(new StickerPacksSearchItem(activity, wave, head, null));
        List<Integer> taps = new ArrayList<>();
        // The listener records each position it is handed and returns false, so taps keeps
        // positions in click order.
        FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(rows, (FlexibleAdapter.OnItemClickListener) position -> {
            taps.add(position);
            return false;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The RecyclerView creates no children until it is measured and laid out, and getChildAt
        // would return null; the exact 1080 by 1920 specs give room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // A pack without an icon address hides its showcase card's texts.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rm_packName).getVisibility());
        // The name is bound even though the text view is GONE, so it can still be read back.
        assertEquals("Hello", ((TextView) list.getChildAt(0).findViewById(R.id.rm_packName)).getText().toString());
        // Row 1 is clicked before row 0, so the expected [1, 0] shows that taps follows click
        // order and not list order.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(1, 0), taps);
    }

    @Test
    public void aPackRowStopsWhereTheStickerServiceNamesItsPreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickersEntity hello = new StickersEntity("Hello", new ArrayList<>(), "p-hello");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FlexibleAdapter<IFlexible>(Arrays.asList(new StickersEntityItem(activity, hello, null))));
        activity.setContentView(list);
        // Rows are bound during measure and layout, so both calls sit in the lambda; the error
        // comes out wrapped in a RuntimeException.
        Throwable stop = assertThrows(RuntimeException.class, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        });
        // The loop stops at the first ArrayIndexOutOfBoundsException on the cause chain, or at the
        // innermost cause if there is none. The class check therefore reads the frame that raised
        // the index error.
        while (stop.getCause() != null && !(stop instanceof ArrayIndexOutOfBoundsException)) {
            stop = stop.getCause();
        }
        assertEquals(MyStickersService.class.getName(), stop.getStackTrace()[0].getClassName());
    }
}
