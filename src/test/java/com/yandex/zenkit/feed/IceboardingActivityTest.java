/*
 * Drives the iceboarding screen against a local stub feed server whose URL is stored in
 * preferences before Zen is initialized. open() launches the screen through its static start
 * method, builds the activity from the captured intent and polls the main looper until the source
 * list or the loading view appears, then until the page has loaded or failed. The first test
 * checks the caller's pick, a click that broadcasts a newly picked source, and closing with the
 * finish broadcast. The second checks the error state when the server has no page.
 */
package com.yandex.zenkit.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.zen.ZenFeedStubServer;
import com.yandex.zenkit.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.ZenConfigBuilder;
import com.yandex.zenkit.webBrowser.MenuBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

/** The iceboarding screen: the feed server's page of sources, picks sent to the app, closing once enough are picked. */
@RunWith(RobolectricTestRunner.class)
public class IceboardingActivityTest {
    /**
     * Application context shared by the preferences, Zen and the shadow used to capture started
     * activities and broadcasts.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Local feed server; the tests add pages to it, and the base URL it returns is stored in
     * preferences.
     */
    private final ZenFeedStubServer server = new ZenFeedStubServer();

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the server URL is stored before Zen.initialize runs on
        // the next line.
        PreferenceHelper.getPreferences(app).edit().putString("zen_feed_base_url", server.start()).commit();
        Zen.initialize(app, new ZenConfigBuilder().setContext(app).setZenClid("test-clid").build());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        com.sysabex.bip.ui.YandexZenActivityTest.forgetZen();
    }

    /**
     * start launches the screen instead of returning it, so the intent is taken from the shadow
     * application and passed to buildActivity.
     */
    private ActivityController<IceboardingActivity> open(HashMap picks) throws InterruptedException {
        IceboardingActivity.start(app, picks);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<IceboardingActivity> controller = Robolectric.buildActivity(IceboardingActivity.class, started).setup();
        // Waits up to 200 × 50 ms = 10 s for the list or the loading view to exist; the sleep
        // gives background loading time, and idling runs the work it posts to the main thread.
        for (int i = 0; i < 200 && controller.get().findViewById(R.id.zen_onboarding_list_view) == null
                && controller.get().findViewById(R.id.activity_iceboarding_loading_progress) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits up to 100 × 50 ms = 5 s more for a loaded or failed page; on timeout the loop
        // simply ends and the assertions that follow report the failure.
        for (int i = 0; i < 100 && !loadedOrFailed(controller.get()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /**
     * True once the list exists or the loading button is in the Error state; a button that is
     * still loading gives false.
     */
    private static boolean loadedOrFailed(IceboardingActivity screen) {
        FeedNewPostsButton button = screen.findViewById(R.id.activity_iceboarding_loading_progress);
        return screen.findViewById(R.id.zen_onboarding_list_view) != null
                || (button != null && button.state == zen.NewPostsState.Error);
    }

    /**
     * Builds each row with a null convertView and matches only CheckedTextView rows by exact text,
     * so section headers are skipped; throws AssertionError when no row matches.
     */
    private static CheckedTextView row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view instanceof CheckedTextView && title.contentEquals(((CheckedTextView) view).getText())) {
                return (CheckedTextView) view;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void thePagesSourcesArePickedAndTheScreenClosesWhenEnoughAre() throws Exception {
        // One section, "News", with three sources; the page title is expected to appear in the
        // list's title view.
        server.addIceboardingPage("{\"title\":\"Pick your sources\",\"buttons\":[\"Pick %d more\",\"Pick %d more\",\"Done\"],"
                + "\"sections\":[{\"title\":\"News\",\"items\":[{\"id\":\"src-news\",\"title\":\"City News\"},"
                + "{\"id\":\"src-sport\",\"title\":\"Sport Daily\"},{\"id\":\"src-tech\",\"title\":\"Tech Today\"}]}]}");
        HashMap<String, Boolean> picks = new HashMap<>();
        // The caller's pick for Sport Daily should show as already checked.
        picks.put("src-sport", true);
        ActivityController<IceboardingActivity> controller = open(picks);
        IceboardingActivity screen = controller.get();

        ListView list = screen.findViewById(R.id.zen_onboarding_list_view);
        assertEquals("Pick your sources", ((TextView) list.findViewById(R.id.zen_onboarding_view_title)).getText().toString());
        assertTrue("the caller's pick stands", row(list, "Sport Daily").isChecked());
        assertFalse(row(list, "City News").isChecked());

        // Clicking City News picks it, and after idling, the last broadcast names src-news with
        // selected set to true.
        row(list, "City News").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent picked = sent.get(sent.size() - 1);
        assertEquals(MenuBrowserActivity.ACTION_ICEBOARD_SOURCE_SELECTED, picked.getAction());
        assertEquals("src-news", picked.getStringExtra("EXTRA_ICEBOARD_SOURCE"));
        assertTrue(picked.getBooleanExtra("EXTRA_ICEBOARD_SELECTED", false));

        // With Sport Daily and City News picked, the screen's button finishes the activity.
        screen.findViewById(R.id.zen_onboarding_view_button).performClick();
        assertTrue("two picks close the screen", screen.isFinishing());
        // The finish broadcast is checked only after the lifecycle has run through destroy.
        controller.pause().stop().destroy();
        sent = shadowOf(app).getBroadcastIntents();
        Intent finished = sent.get(sent.size() - 1);
        assertEquals(MenuBrowserActivity.ACTION_ICEBOARDING_FINISHED, finished.getAction());
        assertTrue(finished.getBooleanExtra("EXTRA_PAGE_UPDATED", false));
    }

    @Test
    public void withoutPagesTheScreenSaysLoadingFailed() throws Exception {
        // Null picks, and no page was added to the server, so loading ends in the Error state.
        IceboardingActivity screen = open(null).get();

        FeedNewPostsButton button = screen.findViewById(R.id.activity_iceboarding_loading_progress);
        assertEquals(zen.NewPostsState.Error, button.state);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
