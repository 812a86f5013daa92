/*
 * Places a multi-feed view on the real feed screen, backed by the stub feed server, and checks how
 * it wires its "feed" entry and reacts to pull-up progress. The entry's view must sit inside the
 * multi view's content view and share its mode, and a pull-up progress set on the multi view must
 * reach that feed view and be logged by the reporter under the "feed" tab. It must also fade the
 * content and slide the top bar.
 */
package com.yandex.zenkit.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.ui.YandexZenActivity;
import com.sysabex.bip.ui.YandexZenActivityTest;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.zen.ZenFeedStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The multi-feed view (nothing in the app shows several feeds; the test puts one on the feed screen): its feed screen
 * is a ZenTopViewInternal, which gets what the view is told, and the pulled-up content fades under the top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenMultiFeedViewInternalTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final ZenFeedStubServer server = new ZenFeedStubServer();

    @Before
    public void startFeedServer() throws Exception {
        // The stored server URL must be in place before the activity is built in the test.
        PreferenceHelper.getPreferences(app).edit().putString("zen_feed_base_url", server.start()).commit();
    }

    @After
    public void stopFeedServer() throws Exception {
        server.stop();
        YandexZenActivityTest.forgetZen();
    }

    @Test
    public void theFeedScreenGetsWhatTheViewIsToldAndThePullUpMovesTheContent() {
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        // Adding the view to the decor view attaches it to the activity's window.
        ZenMultiFeedViewInternal multi = new ZenMultiFeedViewInternal(screen);
        ((ViewGroup) screen.getWindow().getDecorView()).addView(multi);

        // Screen entries are keyed by tab name; the "feed" entry holds the view that receives the
        // delegated calls.
        ZenTopViewInternal feed = (ZenTopViewInternal) multi.screenEntries.get("feed").view;
        assertSame(multi.contentView, feed.getParent());
        assertEquals(feed.getMode(), multi.getMode());
        multi.setPullupProgress(0.5f);
        assertEquals(0.5f, feed.getPullupProgress(), 0f);
        assertEquals(0.5f, multi.getPullupProgress(), 0f);
        assertEquals("feed", multi.reporter.lastTab);
        // At progress 0.5 the content alpha is 0.5.
        assertEquals(0.5f, multi.contentView.getAlpha(), 0f);
        // The top bar moves up by (1 − progress) × headerHeight; with a header 100 pixels tall,
        // 0.5 gives −50.
        assertEquals(-0.5f * multi.headerHeight, multi.topBar.getTranslationY(), 0.01f);
        // Full progress brings the top bar back to 0.
        multi.setPullupProgress(1f);
        assertEquals(0f, multi.topBar.getTranslationY(), 0.01f);

        controller.pause().stop().destroy();
    }
}
