/*
 * Follows the stickercaps sticker store from its screens down to the views that fail while they
 * are built, and checks the one path that runs to the end, the pack details preview. Each failing
 * test builds a screen, fragment or view inside assertThrows and unwraps the cause chain with
 * rootOf. It then uses passes to look for a class and method pair in the root's stack trace. The
 * preview test registers the test object on the default EventBus, so onEvent collects each
 * PreviewSendEvent into received. leaveBus unregisters it after every test so no registration
 * outlives its test.
 */
package com.sysabex.bip.stickercaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.fragments.StickersFragment;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;
import com.sysabex.bip.stickercaps.sticker.views.StickerMarketView;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackView;
import com.sysabex.bip.ui.chat.sticker.PackDetailsActivity;
import com.sysabex.bip.ui.chat.sticker.StickerMarketActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.PreviewSendEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The stickercaps sticker store chain: store screen, pack details, browser fragment, market and pack pages. */
@RunWith(RobolectricTestRunner.class)
public class StickerBrowserChainTest {
    /**
     * This list fills only while the instance is registered on the bus, and only the preview test
     * registers it.
     */
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onEvent(PreviewSendEvent event) {
        received.add(event);
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follows getCause down to the innermost throwable, so any exceptions that wrap the original
     * error are skipped and the assertions read the original error.
     */
    private static Throwable rootOf(Throwable error) {
        while (error.getCause() != null) {
            error = error.getCause();
        }
        return error;
    }

    /**
     * Scans the frames of the given throwable only, not of its causes. It is true when a single
     * frame matches both the class and the method, so a matching class in a different method does
     * not count.
     */
    private static boolean passes(Throwable error, String className, String method) {
        for (StackTraceElement frame : error.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storeStopsWhereItsBrowserLaysOutItsWordPackPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StickerMarketActivity.class);
        // The whole setup call is inside the lambda because the error is raised while the activity
        // is being created.
        Throwable stop = rootOf(assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(StickerMarketActivity.class, intent).setup()));
        // The store's layout holds the browser; the browser's layout holds the word search's pack page, whose key
        // starts as a hidden text (an empty table).
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        // Together the three frames trace the path from the pack page's decodeChars up through the
        // browser's initViews to the screen's onCreate. This shows that the error comes from the
        // store screen's own setup.
        assertTrue(passes(stop, StickerPackView.class.getName(), "decodeChars"));
        assertTrue(passes(stop, StickerBrowserView.class.getName(), "initViews"));
        assertTrue(passes(stop, StickerMarketActivity.class.getName(), "onCreate"));
    }

    @Test
    public void stickersFragmentStopsInTheSameBrowserSetUp() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling newInstance is enough to reach the browser's setup, without attaching the
        // fragment to any activity.
        Throwable stop = rootOf(assertThrows(RuntimeException.class, () -> StickersFragment.newInstance(context)));
        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        assertTrue(passes(stop, StickerPackView.class.getName(), "decodeChars"));
        assertTrue(passes(stop, StickerBrowserView.class.getName(), "initViews"));
    }

    @Test
    public void packDetailsScreenShowsItsDetailsViewThenStopsAtItsHiddenLogTag() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PackDetailsActivity.class);
        Throwable stop = rootOf(assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(PackDetailsActivity.class, intent).setup()));
        // Here the root is an UnsupportedOperationException. Its top frame is in
        // shared.StringDecoder, and PackDetailsActivity.onCreate appears further down the same
        // trace.
        assertTrue(stop instanceof UnsupportedOperationException);
        assertEquals(shared.StringDecoder.class.getName(), stop.getStackTrace()[0].getClassName());
        assertTrue(passes(stop, PackDetailsActivity.class.getName(), "onCreate"));
    }

    @Test
    public void marketStopsWhereTheStickerServiceNamesItsPreferences() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        // The market asks the sticker service for the shop's packs; the service's preferences name is hidden.
        Throwable market = rootOf(assertThrows(RuntimeException.class, () -> new StickerMarketView(context)));
        assertTrue(market instanceof ArrayIndexOutOfBoundsException);
        assertEquals(MyStickersService.class.getName(), market.getStackTrace()[0].getClassName());
    }

    @Test
    public void packDetailsPreviewsATappedStickerAndSendsItOnTheBus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The details view is built directly in a plain activity, not through PackDetailsActivity,
        // whose onCreate fails as the test above shows.
        StickerPackDetailsView details = new StickerPackDetailsView(activity);
        activity.setContentView(details);
        Sticker wave = new Sticker();
        wave.setId("s-wave");
        Sticker bark = new Sticker();
        bark.setId("s-bark");
        // stickerPack is a field assigned after construction; the test then expects grid position
        // 0 to be wave and position 1 to be bark.
        details.stickerPack = new StickersEntity("Hello", new ArrayList<>(Arrays.asList(wave, bark)), "p-hello");
        List<Boolean> done = new ArrayList<>();
        // Only onActionDone records anything; every other callback is left empty.
        details.setListener(new StickerBrowserView.StickerBrowserListener() {
            @Override public void onBrowserClosed() { }
            @Override public void onBrowseBack() { }
            @Override public void onSearchChanged(String query) { }
            @Override public void onStickerSelected(Sticker sticker, String packId) { }
            @Override public void onMarketVisibilityChanged(boolean isVisible) { }
            @Override public void onStickerLongPressed(Sticker sticker, String packId) { }
            @Override public void onActionDone(boolean packAdded) {
                done.add(packAdded);
            }
        });
        // The instance is registered after the view and listener are set up and before any click,
        // so the event posted by the send button is caught.
        EventBus.getDefault().register(this);
        View preview = details.findViewById(R.id.rm_sticker_preview);
        assertEquals(View.GONE, preview.getVisibility());

        // Position 1 selects bark, the pack's second sticker; the null view and the id of 1 are
        // only passed along with it.
        details.gridView.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        details.findViewById(R.id.rm_btn_send_preview).performClick();
        // Runs the main looper's queued work, so anything the send click posted is handled before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertSame(bark, ((PreviewSendEvent) received.get(0)).sticker);
        // onActionDone was called exactly once, with false.
        assertEquals(Arrays.asList(false), done);
        // The backdrop hides the preview again.
        preview.performClick();
        assertEquals(View.GONE, preview.getVisibility());
    }
}
