/*
 * Opens the video screen for a hand-built feed item and checks the title, the domain and the
 * player page loaded into a WebView. It then plays the page's "PLAYING" callback through the
 * registered JavaScript bridge and checks that the cover photo and progress view hide. The second
 * test taps "less like this" and checks the broadcast sent when the screen pauses. Zen is
 * initialized before each test and cleared after it.
 */
package com.yandex.zenkit.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.yandex.zenkit.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.ZenConfigBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdsResponse;

/** A feed video opens on the video screen: its title and source, its player page, and the page's "playing". */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUpFeed() {
        Zen.initialize(app, new ZenConfigBuilder().setContext(app).build());
    }

    @org.junit.After
    public void forgetFeed() throws Exception {
        com.sysabex.bip.ui.YandexZenActivityTest.forgetZen();
    }

    /**
     * start launches the screen instead of returning it, so the intent is captured from the shadow
     * application and the activity is built from it.
     */
    private ActivityController<VideoActivity> open(AdsResponse video) {
        VideoActivity.start(app, video, false, null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, started).setup();
    }

    private static AdsResponse video() {
        AdsResponse.Item item = new AdsResponse.Item();
        item.title = "Sunset over the bay";
        item.link = "https://news.example.test/sunset";
        item.domain = "news.example.test";
        item.videoInfo.id = "v42";
        item.videoInfo.provider = "zen";
        item.videoInfo.player = "https://video.example.test/player";
        // The item is the only content; the second argument is null.
        return new AdsResponse(item, null);
    }

    @Test
    public void theVideoOpensAndPlaysWhenItsPageSaysSo() throws Exception {
        ActivityController<VideoActivity> controller = open(video());
        VideoActivity screen = controller.get();

        assertEquals("Sunset over the bay", ((TextView) screen.findViewById(R.id.card_title)).getText().toString());
        assertEquals("news.example.test", ((TextView) screen.findViewById(R.id.card_domain_logo_text)).getText().toString());
        WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.video_container)).getChildAt(0);
        // The player URL gets the video's id and provider as query parameters: "…/player" plus
        // "?id=v42&provider=zen".
        assertEquals("https://video.example.test/player?id=v42&provider=zen", shadowOf(page).getLastLoadedUrl());
        // The cover photo stays visible until the page reports playing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_photo).getVisibility());

        // The bridge is the object the screen registered on the WebView under the name
        // "ZenVideoPlayer".
        Object bridge = shadowOf(page).getJavascriptInterface("ZenVideoPlayer");
        assertNotNull(bridge);
        // Called by reflection because the bridge's type is not visible here; setAccessible allows
        // the call even when that class is not public.
        java.lang.reflect.Method onState = bridge.getClass().getMethod("onState", String.class);
        onState.setAccessible(true);
        onState.invoke(bridge, "PLAYING");
        // The checks below run only after the main looper is idled, so the state change has been
        // handled by then.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.card_photo).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.video_progress).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Leaving the screen after "less like this" tells the feed (action 16) within the app only. */
    @Test
    public void lessLikeThisIsReportedOnLeaving() {
        ActivityController<VideoActivity> controller = open(video());
        controller.get().findViewById(R.id.card_feedback_less).performClick();
        // Nothing is expected at the click itself; the report is sent when the screen pauses.
        controller.pause();

        Intent sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps the last like_dislike broadcast in case earlier ones were sent.
            if ("zen.web.card.like_dislike".equals(intent.getAction())) sent = intent;
        }
        assertNotNull(sent);
        // The action code is carried in the EXTRA_UID extra.
        assertEquals(16, sent.getIntExtra(Intent.EXTRA_UID, 0));
        // Setting the package on the intent limits delivery to the app's own receivers.
        assertEquals(app.getPackageName(), sent.getPackage());
        controller.stop().destroy();
    }
}
