/*
 * Exercises the news feed screen against a local feed server. Each test queues rows of given kinds
 * on the server and builds YandexZenActivity under Robolectric. It then waits for the feed's
 * background load while idling the main looper and laying out the window, and inspects the cards
 * by id or class. The server's base address goes into the zen_feed_base_url preference before each
 * test. Afterward the server stops and forgetZen clears two static fields by reflection, so the
 * next screen sets the feed up again. Two recursive helpers collect texts by id and views by class
 * over the whole tree. Several tests set the connectivity shadow's active network to choose Wi-Fi,
 * mobile or none.
 */
package com.sysabex.bip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.zen.ZenFeedStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The news feed screen opens the feed and shows the items the feed server gave, a card of each item's kind. */
@RunWith(RobolectricTestRunner.class)
public class YandexZenActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * A new server per test; the rows added to it are what the screen's feed load returns.
     */
    private final ZenFeedStubServer server = new ZenFeedStubServer();

    @Before
    public void startFeedServer() throws Exception {
        String base = server.start();
        // The preference is written before any activity is built, so the feed reads the local
        // address during setup.
        PreferenceHelper.getPreferences(app).edit().putString("zen_feed_base_url", base).commit();
    }

    @After
    public void stopFeedServer() throws Exception {
        server.stop();
        // The static feed state is cleared after the server stops, so nothing from this test's
        // feed reaches the next.
        forgetZen();
    }

    /** Zen and its controller are process-wide; each test's application sets them up anew. */
    public static void forgetZen() throws Exception {
        // Each pair is a class name and a static field name. Class.forName and getDeclaredField
        // throw if either is absent, which fails tear-down loudly.
        for (String[] f : new String[][] {{"com.yandex.zenkit.Zen", "config"}, {"zen.IceboardHost", "instance"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The null receiver works because both fields are static; each is reset to null.
            field.set(null, null);
        }
    }


    /** Waits (up to 10 s) for the feed's load on its own thread, running the main thread meanwhile. */
    private static void waitFor(ViewGroup root, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Returns quietly when the rounds run out, so the assertions after each wait report what
        // did not appear.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out each round lets the list create views for newly loaded
            // items; without it new rows would not be built.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static void collectTexts(View view, int id, List<String> out) {
        // Walks the tree depth-first in child order, parents first, so texts are collected in the
        // order of the list's rows.
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    @Test
    public void theFeedOpensWithTheServersItems() throws Exception {
        // Eight rows are queued, but only the image and text content rows carry card_title, so the
        // wait ends at exactly two titles. The other kinds are checked through their own views.
        server.addItem("ICEBOARD_WELCOME", "Pick what you like to read", "", "", null);
        server.addItem("CONTENT_IMAGE", "Rain expected on Friday", "Bring an umbrella.", "weather.example.test",
                "https://weather.example.test/friday");
        server.addItem("CONTENT_TEXT", "Local team wins the cup", "A late goal decided it.", "sport.example.test",
                "https://sport.example.test/cup");
        server.addItem("HIDDEN", "", "", "", null);
        // A block-feedback row for ads.example.test is expected to render the blocked-domain
        // message built from that domain.
        server.addItem("FEEDBACK_BLOCK", "", "", "ads.example.test", null);
        // With a refresh helper queued, the refresh helper view should show and the menu helper
        // stay GONE.
        server.addHelper("refresh");
        server.addItem("ICEBOARD_BUTTON", "Choose your sources", "", "", "https://feed.example.test/sources");
        server.addItem("LICENSE", "", "Stories are picked by the feed's service.", "", "https://feed.example.test/terms");

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        List<String> titles = new ArrayList<>();
        waitFor(root, () -> {
            // collectTexts appends, so the list is emptied before each round's count.
            titles.clear();
            collectTexts(root, R.id.card_title, titles);
            return titles.size() == 2;
        });

        assertEquals(List.of("Rain expected on Friday", "Local team wins the cup"), titles);
        List<String> domains = new ArrayList<>();
        collectTexts(root, R.id.card_domain_text, domains);
        assertEquals(List.of("weather.example.test", "sport.example.test"), domains);
        List<String> welcome = new ArrayList<>();
        collectTexts(root, R.id.card_iceboard_title, welcome);
        assertEquals(List.of("Pick what you like to read"), welcome);
        List<String> blocked = new ArrayList<>();
        collectTexts(root, R.id.card_cancel_block, blocked);
        // The exact English text is compared, so this check relies on the default string
        // resources.
        assertEquals(List.of("You will not see ads.example.test in your feed"), blocked);
        List<String> button = new ArrayList<>();
        collectTexts(root, R.id.zen_iceboard_button_title, button);
        assertEquals(List.of("Choose your sources"), button);
        assertEquals(View.VISIBLE, root.findViewById(R.id.zen_helper_refresh).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.zen_helper_menu).getVisibility());
        List<String> licence = new ArrayList<>();
        collectTexts(root, R.id.zen_license_text, licence);
        assertEquals(List.of("Stories are picked by the feed's service."), licence);
        // isLoaded confirms the load completed, not only that rows were drawn; the top view's
        // concrete class is checked as well.
        assertTrue(screen.zenTopView.isLoaded());
        assertTrue(screen.zenTopView instanceof com.yandex.zenkit.feed.ZenTopViewInternal);

        // Drives the screen through the rest of its lifecycle so its destroy path runs inside the
        // test.
        controller.pause().stop().destroy();
    }

    /** With no network and no feed yet, the screen shows its offline notice. */
    @Test
    public void withoutNetworkTheOfflineNoticeShows() throws Exception {
        // A null active network means no connection at all, and no rows are queued, so there is no
        // feed to show.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        // One idle is enough, since the offline notice should appear without any load.
        shadowOf(Looper.getMainLooper()).idle();

        View offline = controller.get().findViewById(R.id.welcome_footer_offline);
        // The null check makes a missing notice a plain assertion failure rather than a
        // NullPointerException.
        assertTrue(offline != null && offline.getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }

    /** A video row shows as a card in the video colours (white text); the source-picking row shows its header. */
    @Test
    public void videoAndSourcePickingRowsShow() throws Exception {
        // Queues a video row with title, text, domain and video id, and a source-picking header
        // with a title and description.
        server.addVideo("Sunset over the bay", "Filmed from the pier.", "video.example.test", "v-sunset");
        server.addHeader("ICEBOARD_GRID", "Sources for you", "Pick a few to follow");

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        // The wait ends on the header's description view; the video card's title is then looked up
        // directly.
        waitFor(root, () -> root.findViewById(R.id.card_iceboard_description) != null);

        TextView title = root.findViewById(R.id.card_title);
        assertEquals("Sunset over the bay", title.getText().toString());
        // Video cards use white title text, unlike the black title of the similar-item card.
        assertEquals(android.graphics.Color.WHITE, title.getCurrentTextColor());
        // The title sits two levels below the card view, so its grandparent is checked.
        assertTrue(title.getParent().getParent() instanceof com.yandex.zenkit.feed.views.VideoCardView);
        assertEquals("Sources for you", ((TextView) root.findViewById(R.id.card_iceboard_title)).getText().toString());
        assertEquals("Pick a few to follow", ((TextView) root.findViewById(R.id.card_iceboard_description)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** A tap on a video row plays the video in the card: the YouTube player goes into the card's player place. The
     *  YouTube app is not on this device, so no player comes and the next tap plays anew (no page opens). */
    @Test
    public void aVideoRowPlaysItsVideoInTheCard() throws Exception {
        server.addVideo("Sunset over the bay", "Filmed from the pier.", "video.example.test", "v-sunset");

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        // The wait is for the card's player place, the view that takes the tap.
        waitFor(root, () -> root.findViewById(R.id.card_video_player) != null);
        com.yandex.zenkit.feed.views.VideoCardView card = (com.yandex.zenkit.feed.views.VideoCardView)
                root.findViewById(R.id.card_title).getParent().getParent();
        // The card holds the row's video id, v-sunset.
        assertEquals("v-sunset", com.yandex.zenkit.feed.views.VideoCardView.getVideoId(card));

        root.findViewById(R.id.card_video_player).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The player fragment is found by the id of the container it was added to.
        android.app.Fragment player = controller.get().getFragmentManager().findFragmentById(R.id.card_video_player);
        assertTrue(player instanceof com.google.android.youtube.player.YouTubePlayerFragment);
        // Nothing plays: the shared ad session's video controller reports not playing.
        assertFalse(unnamed.AdSession.getInstance().videoController.isPlaying());
        // No activity was started either, so the tap did not fall back to opening a page.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A tap on the card adds another player fragment to the same place; assertNotSame proves
        // it is new.
        card.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Fragment again = controller.get().getFragmentManager().findFragmentById(R.id.card_video_player);
        assertTrue(again instanceof com.google.android.youtube.player.YouTubePlayerFragment);
        assertNotSame(player, again);
        controller.pause().stop().destroy();
    }

    /** A web video row whose video starts by itself: its page loads when the card shows, the video starts in the card
     *  when the card comes into sight (play tracked at position 0), the poster and button go when the page plays, and a
     *  tap on the button pauses it (pause tracked). */
    @Test
    public void aWebVideoRowStartsItsVideoInTheCardWhenInSight() throws Exception {
        // Queues a web video row with title, domain, video id and embed address; the page later
        // loads that address with the id and provider appended.
        server.addWebVideo("Harbour at night", "video.example.test", "v-harbour", "https://player.example.test/embed");

        // The app's setting is the default (on Wi-Fi only), and the device is on Wi-Fi.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The Wi-Fi network is set before the screen is built, so the autoplay decision sees it.
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        List<View> cards = new ArrayList<>();
        waitFor(root, () -> {
            cards.clear();
            // The web video card is found by its class.
            collectViews(root, com.yandex.zenkit.feed.views.WebVideoCardView.class, cards);
            return !cards.isEmpty();
        });
        com.yandex.zenkit.feed.views.WebVideoCardView card = (com.yandex.zenkit.feed.views.WebVideoCardView) cards.get(0);
        unnamed.WebVideoController player = com.yandex.zenkit.feed.views.WebVideoCardView.getVideoPlayer(card);
        android.webkit.WebView page = (android.webkit.WebView) player.b.a();
        // The page loads as soon as the card shows, before any scroll, at the embed address plus
        // id=v-harbour and provider=zen.
        assertEquals("https://player.example.test/embed?id=v-harbour&provider=zen", shadowOf(page).getLastLoadedUrl());

        // The feed scrolled (as the window tells its views after a scroll).
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // dispatchOnScrollChanged is hidden API, so it is reached by reflection and made
        // accessible. Invoking it on the card's tree observer runs the scroll listeners as a real
        // scroll would.
        scrolled.setAccessible(true);
        scrolled.invoke(card.getViewTreeObserver());
        // After the scroll the card counts as in sight: the page moves into the card's player
        // place, and the progress view shows while it starts.
        assertSame(card.findViewById(R.id.card_video_player), page.getParent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.video_progress).getVisibility());
        // Play is reported to the server at position 0, and exactly one tracking request is
        // expected so far.
        waitFor(root, () -> server.tracked.contains("/track/play?position=0"));
        assertEquals(java.util.Collections.singletonList("/track/play?position=0"), server.tracked);

        Object bridge = shadowOf(page).getJavascriptInterface("ZenVideoPlayer");
        // getMethod finds only public methods; setAccessible is still needed when the bridge's own
        // class is not public.
        java.lang.reflect.Method onState = bridge.getClass().getMethod("onState", String.class);
        onState.setAccessible(true);
        // Calling onState with PLAYING reports playback the way the embedded page would through
        // the ZenVideoPlayer interface.
        onState.invoke(bridge, "PLAYING");
        // One second of main-looper time lets the posted UI changes run: the play button, progress
        // and poster all become GONE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, card.findViewById(R.id.card_play_pause_button).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.video_progress).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.card_photo).getVisibility());

        // A tap on the button while playing pauses: a second tracking request at position 0, and
        // the button shows again.
        card.findViewById(R.id.card_play_pause_button).performClick();
        waitFor(root, () -> server.tracked.size() == 2);
        assertEquals("/track/pause?position=0", server.tracked.get(1));
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_play_pause_button).getVisibility());
        controller.pause().stop().destroy();
    }

    /** A video row that plays in the card (VIDEO_UILESS): on Wi-Fi with the default setting, a player of the pool takes
     *  the row's stream, its view goes into the card's video place, and in full sight the video plays; its first frame
     *  hides the thumbnail, the timer counts, and after 3 s of playing in sight the card's texts fade out over it. */
    @Test
    public void aNativeVideoRowPlaysItsVideoInTheCardAndDropsItsTexts() throws Exception {
        String stream = "https://cdn.example.test/v/lake.mp4";
        // The MediaInfo describes a 60000 ms stream with a 100 ms preparation delay; a
        // rendering-start event fires 40 ms into playback, which is what hides the thumbnail.
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo media = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 100);
        media.scheduleInfoAtOffset(40, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Registered under the stream's data source, so a player opened on that URL gets this
        // media info.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(stream), media);
        server.addNativeVideo("Lake at dawn", "video.example.test", "https://video.example.test/lake", stream);
        // Wi-Fi plus the default setting lets the row's video play by itself.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        List<View> cards = new ArrayList<>();
        waitFor(root, () -> {
            cards.clear();
            collectViews(root, com.yandex.zenkit.feed.views.NativeVideoCardView.class, cards);
            return !cards.isEmpty();
        });
        ViewGroup card = (ViewGroup) cards.get(0);
        TextView timer = card.findViewById(R.id.card_video_timer);
        // Up to 30 rounds, each advancing the main looper by 100 ms (3 s at most), until the first
        // rendered frame hides the thumbnail.
        for (int i = 0; i < 30 && card.findViewById(R.id.card_photo).getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            waitFor(root, () -> true);
        }
        ViewGroup place = card.findViewById(R.id.card_video_player);
        // Exactly one view sits in the player place: the TextureView the player draws into, fully
        // opaque.
        assertEquals(1, place.getChildCount());
        assertTrue(place.getChildAt(0) instanceof android.view.TextureView);
        assertEquals(1f, place.getChildAt(0).getAlpha(), 0f);
        assertEquals(View.GONE, card.findViewById(R.id.card_photo).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.zen_card_root).getVisibility());

        // Another 3.5 s of looper time: the timer reads 0:03, and after 3 s playing in sight the
        // texts' root turns INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
        assertEquals("0:03", timer.getText().toString());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.zen_card_root).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The same row on a mobile network, with videos starting by themselves on Wi-Fi only (the default): no player is
     *  taken, the card keeps its thumbnail and texts, and no time is counted. */
    @Test
    public void aNativeVideoRowKeepsItsThumbnailOffWiFi() throws Exception {
        // Another video than the other test's (the feed's players outlive a test).
        server.addNativeVideo("Pier at dusk", "video.example.test", "https://video.example.test/pier",
                "https://cdn.example.test/v/pier.mp4");
        // A mobile network with the Wi-Fi-only default means the row must not play by itself.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        List<View> cards = new ArrayList<>();
        waitFor(root, () -> {
            cards.clear();
            collectViews(root, com.yandex.zenkit.feed.views.NativeVideoCardView.class, cards);
            return !cards.isEmpty();
        });
        ViewGroup card = (ViewGroup) cards.get(0);
        // Four seconds of looper time, longer than the 3 s text fade of the Wi-Fi test, so any
        // play would already show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        int[] rounds = {0};
        // The counter makes waitFor run exactly five rounds of idle and layout: checks one to five
        // return false, and the sixth returns true.
        waitFor(root, () -> ++rounds[0] > 5);
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.card_video_player)).getChildCount());
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_photo).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.zen_card_root).getVisibility());
        // 0:00 shows the timer never counted.
        assertEquals("0:00", ((TextView) card.findViewById(R.id.card_video_timer)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** A story row is a narrative card: its content card shows the item, its promotion shows title, text and button
     *  (in the button's colours), and the button opens the item; a story without promotion shows only the item. */
    @Test
    public void aStoryRowShowsItsNarrativePromotionAndItsButtonOpensTheItem() throws Exception {
        // Queues a story with a promotion, with the title, item address, promotion title,
        // promotion text and button text; the STORY_TEXT row has no promotion.
        server.addNarrative("The lighthouse keepers", "https://feed.example.test/story/1", "A story in five parts",
                "Read it in one sitting", "Start reading");
        server.addItem("STORY_TEXT", "Harbour notes", "Boats at dawn.", "story.example.test", null);

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> {
            List<View> cards = new ArrayList<>();
            collectViews(root, com.yandex.zenkit.feed.views.NarrativeCardView.class, cards);
            // Both story rows render as NarrativeCardView, in queue order, so the first is the
            // promoted one.
            return cards.size() == 2;
        });
        List<View> cards = new ArrayList<>();
        collectViews(root, com.yandex.zenkit.feed.views.NarrativeCardView.class, cards);
        ViewGroup promo = (ViewGroup) cards.get(0);
        ViewGroup plain = (ViewGroup) cards.get(1);

        assertEquals("The lighthouse keepers", ((TextView) promo.findViewById(R.id.card_title)).getText().toString());
        TextView promoTitle = promo.findViewById(R.id.yandex_zen_feed_card_narrative_title);
        assertEquals(View.VISIBLE, promoTitle.getVisibility());
        assertEquals("A story in five parts", promoTitle.getText().toString());
        assertEquals("Read it in one sitting",
                ((TextView) promo.findViewById(R.id.yandex_zen_feed_card_narrative_text)).getText().toString());
        TextView buttonText = promo.findViewById(R.id.yandex_zen_feed_card_narrative_button_text);
        assertEquals("Start reading", buttonText.getText().toString());
        // The button text uses the button's colours, white here.
        assertEquals(android.graphics.Color.WHITE, buttonText.getCurrentTextColor());

        assertEquals("Harbour notes", ((TextView) plain.findViewById(R.id.card_title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.yandex_zen_feed_card_narrative_title).getVisibility());
        // Without a promotion, its title and button are GONE and only the item shows.
        assertEquals(View.GONE, plain.findViewById(R.id.yandex_zen_feed_card_narrative_button).getVisibility());

        promo.findViewById(R.id.yandex_zen_feed_card_narrative_button).performClick();
        // The button starts an activity on the application whose data is the item's address.
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://feed.example.test/story/1", opened.getDataString());
        controller.pause().stop().destroy();
    }

    /** An AdMob row is the AdMob ad card: it lays out its row as the feed's ad data says (here several ads under the
     *  "multi" header), but no ad network is in the build, so the session has no ad for it and every face stays
     *  hidden; a banner row's card holds no banner; a Direct row's card (no ads) is gone, with no face; the rows around
     *  them show as usual. */
    @Test
    public void anAdRowShowsNoAdsWhileTheSessionHasNone() throws Exception {
        // The AdMob row asks for multi mode, and the banner and Direct rows for single mode.
        server.addAdRow("AD_ADMOB", "admob", "multi", "multi");
        server.addAdRow("AD_ADMOB_BANNER", "admob_banner", "single", "single");
        server.addAdRow("AD_DIRECT", "direct", "single", "single");
        server.addItem("CONTENT_TEXT", "After the ads", "Still here.", "news.example.test", null);

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        // Both the multi-mode container and a content title must exist before any check.
        waitFor(root, () -> root.findViewById(R.id.sponsored_card_multi_mode) != null && root.findViewById(R.id.card_title) != null);

        com.yandex.zenkit.feed.views.AdmobCardView card = (com.yandex.zenkit.feed.views.AdmobCardView)
                root.findViewById(R.id.sponsored_card_multi_mode).getParent().getParent();
        ViewGroup multi = card.findViewById(R.id.sponsored_card_multi_mode);
        assertEquals(View.VISIBLE, multi.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.sponsored_card_single_mode).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.sponsored_header_multi).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.sponsored_header_single).getVisibility());
        // The multi container has five children, all GONE because the session has no ad to fill
        // them.
        assertEquals(5, multi.getChildCount());
        for (int i = 0; i < multi.getChildCount(); i++) assertEquals(View.GONE, multi.getChildAt(i).getVisibility());
        List<View> banners = new ArrayList<>();
        collectViews(root, com.yandex.zenkit.feed.views.AdmobBannerCardView.class, banners);
        assertEquals(1, banners.size());
        // The banner card exists but holds no child views.
        assertEquals(0, ((ViewGroup) banners.get(0)).getChildCount());
        List<View> direct = new ArrayList<>();
        collectViews(root, com.yandex.zenkit.feed.views.DirectCardView.class, direct);
        assertEquals(1, direct.size());
        com.yandex.zenkit.feed.views.DirectCardView directCard = (com.yandex.zenkit.feed.views.DirectCardView) direct.get(0);
        assertEquals(View.GONE, directCard.getVisibility());
        // The Direct card has an empty face list and a current face of -1.
        assertEquals(0, directCard.faces.size());
        assertEquals(-1, directCard.currentFace);
        assertEquals("After the ads", ((TextView) root.findViewById(R.id.card_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** An AdMob row that came without AdMob data shows no ad, and the feed around it shows, pauses and closes. */
    @Test
    public void anAdRowWithoutItsAdDataLeavesTheFeedWorking() throws Exception {
        // An AD_ADMOB row whose ad block is named facebook rather than admob.
        server.addAdRow("AD_ADMOB", "facebook", "single", "single");
        server.addItem("CONTENT_TEXT", "After the ad", "Still here.", "news.example.test", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        // Only the content row is awaited; the check is that it shows and the screen then closes
        // without error.
        waitFor(root, () -> root.findViewById(R.id.card_title) != null);

        assertEquals("After the ad", ((TextView) root.findViewById(R.id.card_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** With the session's ads on, a Direct row asks the Direct ads manager for its block's ad; the Yandex ads
     *  stand-in has none (no fill), so the manager blocks the placement for an hour and the row stays gone; a
     *  Facebook row's ads go to the Facebook manager, an AdMob row's card to the AdMob one; their stand-ins have no fill
     *  either. */
    @Test
    public void aDirectRowAsksItsAdsManagerWhichBlocksThePlacementAfterNoFill() throws Exception {
        server.addAdRow("AD_DIRECT", "direct", "single", "single");
        server.addAdRow("AD_FACEBOOK", "facebook", "single", "single");
        server.addAdRow("AD_ADMOB", "admob", "single", "single");
        server.addAdRow("AD_ADMOB_BANNER", "admob_banner", "single", "single");
        server.addItem("CONTENT_TEXT", "After the ad", "Still here.", "news.example.test", null);
        // Only create() at first, so adsDisabled can be switched off on the shared session before
        // start; the finally restores it.
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).create();
        unnamed.AdSession session = unnamed.AdSession.getInstance();
        session.adsDisabled = false;
        try {
            // Runs the remaining steps that setup() would run after create.
            controller.start().postCreate(null).resume().visible();
            ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
            com.yandex.zenkit.common.ads.BaseAdsManager manager =
                    (com.yandex.zenkit.common.ads.BaseAdsManager) session.adsAdapter.getManager("direct", session);
            // Both the placement and its block time are awaited, since the placement may not exist
            // until the row asks for its ad.
            waitFor(root, () -> manager.getPlacement("direct-1", false) != null
                    && manager.getPlacement("direct-1", false).blockedUntil > 0);

            assertTrue(manager instanceof com.yandex.zenkit.common.ads.direct.DirectAdsManager);
            // blockedUntil is an elapsedRealtime timestamp. More than 59 minutes left shows a
            // one-hour block after no fill, with room for the time spent waiting.
            long blockedFor = manager.getPlacement("direct-1", false).blockedUntil - android.os.SystemClock.elapsedRealtime();
            assertTrue(blockedFor > java.util.concurrent.TimeUnit.MINUTES.toMillis(59));
            // After the no-fill the manager is no longer loading.
            assertFalse(manager.isLoading());
            List<View> direct = new ArrayList<>();
            collectViews(root, com.yandex.zenkit.feed.views.DirectCardView.class, direct);
            assertEquals(View.GONE, direct.get(0).getVisibility());

            // The Facebook row's ads, asked through the same adapter: its manager's load finds no fill either.
            zen.CardContent facebookRow = null;
            // Finds the Facebook row in the default feed controller's model by its facebook block;
            // only one such row is queued.
            for (Object item : zen.IceboardHost.getInstance().getDefaultFeedController().model.items) {
                if (((zen.CardContent) item).getBlock("facebook") != null) facebookRow = (zen.CardContent) item;
            }
            // Asking the adapter for that row's ads returns an empty list; the wait that follows
            // shows the manager's load ending in a block.
            assertTrue(session.adsAdapter.getAds("facebook", unnamed.AdsResponse.of(facebookRow)).isEmpty());
            com.yandex.zenkit.common.ads.BaseAdsManager facebook =
                    (com.yandex.zenkit.common.ads.BaseAdsManager) session.adsAdapter.getManager("facebook", session);
            waitFor(root, () -> facebook.getPlacement("facebook-1", false).blockedUntil > 0);
            assertTrue(facebook instanceof com.yandex.zenkit.common.ads.facebook.FacebookAdsManager);
            // More than 29 minutes left shows this manager's 30-minute block, shorter than the
            // Direct manager's hour.
            assertTrue(facebook.getPlacement("facebook-1", false).blockedUntil - android.os.SystemClock.elapsedRealtime()
                    > java.util.concurrent.TimeUnit.MINUTES.toMillis(29));

            // The AdMob row's card asks the AdMob manager; Google's stand-in has no fill (blocked 30 minutes).
            com.yandex.zenkit.common.ads.BaseAdsManager admob =
                    (com.yandex.zenkit.common.ads.BaseAdsManager) session.adsAdapter.getManager("admob", session);
            // The AdMob and banner managers are awaited the same way, each until its placement
            // exists and is blocked.
            waitFor(root, () -> admob.getPlacement("admob-1", false) != null
                    && admob.getPlacement("admob-1", false).blockedUntil > 0);
            assertTrue(admob instanceof com.yandex.zenkit.common.ads.admob.AdmobAdsManager);
            com.yandex.zenkit.common.ads.BaseAdsManager banner =
                    (com.yandex.zenkit.common.ads.BaseAdsManager) session.adsAdapter.getManager("admob_banner", session);
            waitFor(root, () -> banner.getPlacement("admob_banner-1", false) != null
                    && banner.getPlacement("admob_banner-1", false).blockedUntil > 0);
            controller.pause().stop().destroy();
        } finally {
            // Restored even when an assertion fails, so later tests find ads disabled again.
            session.adsDisabled = true;
        }
    }

    /** The source-picking row shows its sources; a tap picks one (the tile shows it, the app hears it), the row's
     *  showing is counted with its sources, and its button applies the picks by topic and loads the feed anew. */
    @Test
    public void theSourcePickingRowPicksSourcesAndItsButtonAppliesThem() throws Exception {
        // Queues a source picker with row id, title, button text and show event name, then key and
        // label pairs for two sources.
        server.addSourcePicker("grid-1", "Sources for you", "Done", "iceboard_show",
                "news:city", "City News", "sport:daily", "Sport Daily");
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.card_iceboard_grid) != null
                && ((ViewGroup) root.findViewById(R.id.card_iceboard_grid)).getChildCount() == 2);

        ViewGroup grid = root.findViewById(R.id.card_iceboard_grid);
        List<String> tiles = new ArrayList<>();
        collectTexts(grid, R.id.zen_onboarding_source_title, tiles);
        assertEquals(List.of("City News", "Sport Daily"), tiles);
        zen.CardContext feed = zen.IceboardHost.getInstance().getDefaultFeedController();
        // The showing is logged as event name, row id and a JSON array of the source keys in
        // order.
        assertTrue(feed.eventLog.contains("iceboard_show grid-1 [\"news:city\",\"sport:daily\"]"));

        View sport = grid.getChildAt(1);
        // The select mark starts GONE; 400 ms of looper time after the tap lets the selection
        // animation finish.
        assertEquals(View.GONE, sport.findViewById(R.id.zen_onboarding_source_select).getVisibility());
        sport.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(View.VISIBLE, sport.findViewById(R.id.zen_onboarding_source_select).getVisibility());
        widget.SelectionCircleView circle = sport.findViewById(R.id.zen_onboarding_source_circle);
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertTrue(circle.maxRadius > 0);
        // The circle is fully grown: its radius equals a positive maxRadius.
        assertEquals(circle.maxRadius, circle.radius);
        List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent on the application carries the pick: source key sport:daily and
        // selected true.
        android.content.Intent picked = sent.get(sent.size() - 1);
        assertEquals(com.yandex.zenkit.webBrowser.MenuBrowserActivity.ACTION_ICEBOARD_SOURCE_SELECTED, picked.getAction());
        assertEquals("sport:daily", picked.getStringExtra("EXTRA_ICEBOARD_SOURCE"));
        assertTrue(picked.getBooleanExtra("EXTRA_ICEBOARD_SELECTED", false));

        TextView done = root.findViewById(R.id.card_iceboard_button_text);
        assertEquals("Done", done.getText().toString());
        // Done broadcasts the finish with page-updated true and logs the picks by the part of each
        // key before the colon: news false, sport true.
        done.performClick();
        sent = shadowOf(app).getBroadcastIntents();
        android.content.Intent applied = sent.get(sent.size() - 1);
        assertEquals(com.yandex.zenkit.webBrowser.MenuBrowserActivity.ACTION_ICEBOARDING_FINISHED, applied.getAction());
        assertTrue(applied.getBooleanExtra("EXTRA_PAGE_UPDATED", false));
        assertTrue(feed.eventLog.contains("sources {news=false, sport=true}"));
        controller.pause().stop().destroy();
    }

    /** A tap on a source picks that source alone, not another whose key begins with its key. */
    @Test
    public void aTapPicksOnlyTheTappedSource() throws Exception {
        // news:city is a prefix of news:city:sport, so a tap on the first tile must select only
        // that tile.
        server.addSourcePicker("grid-1", "Sources for you", "Done", "iceboard_show",
                "news:city", "City News", "news:city:sport", "City Sport");
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.card_iceboard_grid) != null
                && ((ViewGroup) root.findViewById(R.id.card_iceboard_grid)).getChildCount() == 2);

        ViewGroup grid = root.findViewById(R.id.card_iceboard_grid);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.zen_onboarding_source_select).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.zen_onboarding_source_select).getVisibility());
        controller.pause().stop().destroy();
    }

    /** A similar item's row shows its source, title and text in the default card colours, counts as shown, and a
     *  tap opens the item's page. */
    @Test
    public void aSimilarItemsRowShowsAndOpensItsPage() throws Exception {
        server.addItem("SIMILAR", "More rain next week", "The wet spell goes on.", "weather.example.test",
                "https://weather.example.test/next-week");
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.zen_card_root) != null);

        // The similar card is the parent of zen_card_root.
        com.yandex.zenkit.feed.views.SimilarCardView card = (com.yandex.zenkit.feed.views.SimilarCardView)
                root.findViewById(R.id.zen_card_root).getParent();
        TextView title = card.findViewById(R.id.card_title);
        assertEquals("More rain next week", title.getText().toString());
        assertEquals("The wet spell goes on.", ((TextView) card.findViewById(R.id.card_text)).getText().toString());
        assertEquals("weather.example.test", ((TextView) card.findViewById(R.id.card_domain_text)).getText().toString());
        // Default colours: a black title, an AdaptiveTextView, on the zen_card_text_bcg
        // background, and no photo since the row has none.
        assertEquals(android.graphics.Color.BLACK, title.getCurrentTextColor());
        assertTrue(title instanceof com.yandex.zenkit.feed.adaptivetextview.AdaptiveTextView);
        assertEquals(app.getResources().getColor(R.color.zen_card_text_bcg),
                ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor());
        assertEquals(View.GONE, card.findViewById(R.id.card_photo).getVisibility());
        // The feed controller's event log records "shown" with the title once the card is
        // displayed.
        assertTrue(zen.IceboardHost.getInstance().getDefaultFeedController().eventLog.contains("shown More rain next week"));

        // A tap on the card opens the item's page.
        card.performClick();
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://weather.example.test/next-week", opened.getDataString());
        controller.pause().stop().destroy();
    }

    /** A host's teaser view shows a teaser of the loaded feed: source, title and text, no picture or logo it lacks;
     *  a title over 70 letters is drawn smaller. */
    @Test
    public void aTeaserViewShowsTheFeedsFirstItems() throws Exception {
        server.addItem("CONTENT_TEXT", "Rain expected on Friday", "Bring an umbrella.", "weather.example.test", null);
        // This title is longer than 70 letters, so its text size should be 0.8 times the first
        // teaser's.
        server.addItem("CONTENT_TEXT", "The city council has agreed on a new plan for the river banks and the old harbour",
                "Works start in spring.", "city.example.test", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        // Teasers are taken only after the feed has loaded, so they come from its items.
        waitFor(root, () -> screen.zenTopView.isLoaded());

        // The listener does nothing; the returned teasers give items 0 and 1, the two queued rows
        // in order.
        com.yandex.zenkit.ZenTeasers teasers = com.yandex.zenkit.Zen.addTeasersListener(t -> { });
        com.yandex.zenkit.feed.ZenTeaserView first = new com.yandex.zenkit.feed.ZenTeaserView(screen);
        com.yandex.zenkit.feed.ZenTeaserView second = new com.yandex.zenkit.feed.ZenTeaserView(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(first);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(second);
        first.update(teasers.getTeaser(0));
        second.update(teasers.getTeaser(1));

        assertEquals("Rain expected on Friday", ((TextView) first.findViewById(R.id.card_title)).getText().toString());
        assertEquals("Bring an umbrella.", ((TextView) first.findViewById(R.id.card_text)).getText().toString());
        assertEquals("weather.example.test", ((TextView) first.findViewById(R.id.card_domain_text)).getText().toString());
        // The rows have no logo or picture, so both views are GONE.
        assertEquals(View.GONE, first.findViewById(R.id.card_domain_logo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.card_photo).getVisibility());
        float size = ((TextView) first.findViewById(R.id.card_title)).getTextSize();
        // A 0.01 tolerance absorbs float rounding of the scaled size.
        assertEquals(size * 0.8f, ((TextView) second.findViewById(R.id.card_title)).getTextSize(), 0.01f);
        controller.pause().stop().destroy();
    }

    /** The small sign-in row shows its start button; sign-in is the host's, so a tap is recorded as a sign-in asked. */
    @Test
    public void theSignInRowRecordsTheSignInAsked() throws Exception {
        server.addItem("AUTH_MINI", "", "", "", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.card_auth_start) != null);

        com.yandex.zenkit.feed.views.AuthMiniCardView card = (com.yandex.zenkit.feed.views.AuthMiniCardView)
                root.findViewById(R.id.zen_card_content);
        // The card's item is marked SHOWN once it is displayed.
        assertEquals(zen.ItemStatus.SHOWN, card.getItem().status);
        TextView start = root.findViewById(R.id.card_auth_start);
        assertEquals("Sign in", start.getText().toString());
        // The log is cleared just before the tap, so the match can only come from the tap's
        // report.
        org.robolectric.shadows.ShadowLog.clear();
        start.performClick();
        // The tap logs a login event under the Metrica tag, with an empty "offered" field in its
        // feed object.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Metrica").stream()
                .anyMatch(l -> l.msg.equals("login {\"feed\":{\"offered\":\"\"}}")));
        controller.pause().stop().destroy();
    }

    /** The screen's menu button opens the feed's menu with the feed's settings; the pictures row turns pictures off. */
    @Test
    public void theMenuButtonOpensTheFeedsSettings() throws Exception {
        server.addItem("CONTENT_TEXT", "Rain expected on Friday", "Bring an umbrella.", "weather.example.test", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        // The menu needs the feed view, so the wait covers both the load and that view.
        waitFor(root, () -> screen.zenTopView.isLoaded() && screen.zenTopView.feedView != null);

        screen.findViewById(R.id.detailMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = (ViewGroup) screen.zenTopView.feedView.feedMenuHelper.getMenuView();
        List<String> rows = new ArrayList<>();
        collectTexts(menu, R.id.feed_menu_item_text, rows);
        // The menu has exactly these two rows, in this order.
        assertEquals(List.of("Show pictures", "Play videos by themselves"), rows);

        ViewGroup items = menu.findViewById(R.id.feed_menu_items);
        items.getChildAt(0).performClick();
        // Row 0 is "Show pictures", and a tap turns images off in the global feed config.
        assertEquals(false, com.yandex.zenkit.Zen.getConfig().getEnableImages());
        controller.pause().stop().destroy();
    }

    /** A "less like this" row takes the user's "more like this": the button shows it pressed. */
    @Test
    public void aLessRowTakesMoreLikeThis() throws Exception {
        server.addItem("FEEDBACK_LESS", "", "", "sport.example.test", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.card_feedback_more) != null);

        android.widget.ImageView more = root.findViewById(R.id.card_feedback_more);
        // getCreatedFromResId names the drawable resource the image came from: the off drawable
        // before the tap.
        assertEquals(R.drawable.zen_feedback_off, shadowOf(more.getDrawable()).getCreatedFromResId());
        more.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Looked up again after the tap and 500 ms of looper time, then checked for the on
        // drawable.
        more = root.findViewById(R.id.card_feedback_more);
        assertEquals(R.drawable.zen_feedback_on, shadowOf(more.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    /** A similar items row shows its title (no gap above it as the feed's first row) and a card per item; cards
     *  beyond its items are hidden. */
    @Test
    public void aSimilarItemsRowShowsItsTitleAndACardPerItem() throws Exception {
        // Two composite rows with a content row between them; the first has two items, the second
        // one.
        server.addComposite("COMPOSITE_SIMILAR", "More like this", "Rain in the north", "Snow in the hills");
        server.addItem("CONTENT_TEXT", "Local team wins the cup", "A late goal decided it.", "sport.example.test", null);
        server.addComposite("COMPOSITE_SIMILAR", "Also read", "A new bridge opens");

        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        waitFor(root, () -> {
            rows.clear();
            collectViews(root, com.yandex.zenkit.feed.views.CompositeCardView.class, rows);
            return rows.size() == 2;
        });

        List<String> titles = new ArrayList<>();
        collectTexts(root, R.id.zen_card_title, titles);
        assertEquals(List.of("More like this", "Also read"), titles);
        View firstTitle = (View) root.findViewById(R.id.zen_card_title).getParent();
        // The first title's container is the feed's first row and has no top margin; the second
        // composite row's title, the first child of its parent, has a positive one.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) firstTitle.getLayoutParams()).topMargin);
        View secondTitle = ((ViewGroup) rows.get(1).getParent()).getChildAt(0);
        assertTrue(((ViewGroup.MarginLayoutParams) secondTitle.getLayoutParams()).topMargin > 0);

        ViewGroup cards = rows.get(0).findViewById(R.id.zen_card_composite_layout);
        // Each composite layout has at least three card slots: the first row fills two and hides
        // the third, the second fills one and hides the rest.
        assertEquals("Rain in the north", ((com.yandex.zenkit.feed.views.CardView) cards.getChildAt(0)).getItem().item.title);
        assertEquals("Snow in the hills", ((com.yandex.zenkit.feed.views.CardView) cards.getChildAt(1)).getItem().item.title);
        assertEquals(View.VISIBLE, cards.getChildAt(1).getVisibility());
        assertEquals(View.GONE, cards.getChildAt(2).getVisibility());
        cards = rows.get(1).findViewById(R.id.zen_card_composite_layout);
        assertEquals("A new bridge opens", ((com.yandex.zenkit.feed.views.CardView) cards.getChildAt(0)).getItem().item.title);
        assertEquals(View.GONE, cards.getChildAt(1).getVisibility());
        controller.pause().stop().destroy();
    }

    /** A tap on a similar item's card plays its open animation (the card rises and grows), then opens the item's
     *  page; back on the feed, the card closes back to its place. */
    @Test
    public void aSimilarItemsCardOpensWithItsAnimationAndClosesOnReturn() throws Exception {
        server.addComposite("COMPOSITE_SIMILAR", "More like this", "Rain in the north", "Snow in the hills");
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(R.id.zen_card_composite_layout) != null);
        View card = ((ViewGroup) root.findViewById(R.id.zen_card_composite_layout)).getChildAt(1);

        card.performClick();
        // Nothing opens at the tap itself; 400 ms of looper time runs the open animation first.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // After the animation the card is scaled to 1.1 and drawn above its laid-out top, and only
        // then has the item's page started.
        assertEquals(1.1f, card.getScaleX(), 0.001f);
        assertTrue(card.getY() < card.getTop());
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://feed.example.test/similar/2", opened.getDataString());

        // Pausing and resuming returns to the feed, and the card closes back to scale 1 with no
        // vertical shift.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(1f, card.getScaleX(), 0.001f);
        assertEquals(0f, card.getTranslationY(), 0.001f);
        controller.pause().stop().destroy();
    }

    /** The list pulled down at its top past the threshold and let go: the feed is fetched again and shows the
     *  server's new item. */
    @Test
    public void aPullPastTheTopReloadsTheFeed() throws Exception {
        server.addItem("CONTENT_TEXT", "Rain expected on Friday", "Bring an umbrella.", "weather.example.test", null);
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
        List<String> titles = new ArrayList<>();
        waitFor(root, () -> {
            titles.clear();
            collectTexts(root, R.id.card_title, titles);
            return titles.size() == 1;
        });
        // Added after the first load, so only a new fetch can show it.
        server.addItem("CONTENT_TEXT", "Local team wins the cup", "A late goal decided it.", "sport.example.test", null);

        int[] at = new int[2];
        // Window coordinates, because the activity's dispatchTouchEvent takes them.
        root.findViewById(R.id.feed_list_view).getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        // Sends 32 events 16 ms apart: a down at step 0, moves of 20 px per step, and an up at
        // step 31 held at the step-30 point. The drag starts 100 px below the list's top and
        // covers 600 px.
        for (int step = 0; step <= 31; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step == 31 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent ev = android.view.MotionEvent.obtain(down, down + step * 16L, action,
                    at[0] + 200, at[1] + 100 + Math.min(step, 30) * 20, 0);
            screen.dispatchTouchEvent(ev);
            // Each obtained event is recycled after dispatch.
            ev.recycle();
        }
        waitFor(root, () -> {
            titles.clear();
            collectTexts(root, R.id.card_title, titles);
            return titles.size() == 2;
        });
        // After the reload both items show, in server order.
        assertEquals(List.of("Rain expected on Friday", "Local team wins the cup"), titles);
        controller.pause().stop().destroy();
    }

    /** The feed's statistics go to its metrica backend, set up with the SDK: the feed's opening is reported. */
    @Test
    public void theFeedsOpeningIsReportedToItsStatisticsBackend() throws Exception {
        server.addItem("CONTENT_TEXT", "Rain expected on Friday", "Bring an umbrella.", "weather.example.test", null);
        // Cleared before the screen is built, so only this opening's logs are read.
        org.robolectric.shadows.ShadowLog.clear();
        ActivityController<YandexZenActivity> controller = Robolectric.buildActivity(YandexZenActivity.class).setup();
        YandexZenActivity screen = controller.get();
        waitFor((ViewGroup) screen.getWindow().getDecorView(), () -> screen.zenTopView.isLoaded());

        List<String> events = new ArrayList<>();
        org.robolectric.shadows.ShadowLog.getLogsForTag("Metrica").forEach(l -> events.add(l.msg));
        // Matches an "open" event whose feed object has one key with an empty value, whatever the
        // key; the collected events are the failure message.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches("open \\{\"feed\":\\{\".+\":\"\"\\}\\}")));
        controller.pause().stop().destroy();
    }

    private static void collectViews(View view, Class<?> kind, List<View> out) {
        // isInstance also matches subclasses, and the walk continues into a match's children.
        if (kind.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectViews(((ViewGroup) view).getChildAt(i), kind, out);
        }
    }
}
