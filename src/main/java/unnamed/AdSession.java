package unnamed;

import android.content.Context;

import com.yandex.zenkit.Zen;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's session while Zen is set up: its iceboarding loader (started with the session) and its ads. No ad network
 * is in this build (ad services are not rebuilt), so ads are off: every ad asked for is "no ad".
 */
public class AdSession {
    private static AdSession instance;
    public static final Logger2 logger = Logger2.create("AdSession");
    public static final Logger2 LOGGER = logger;
    private static final java.util.concurrent.ExecutorService TRACKING = java.util.concurrent.Executors.newSingleThreadExecutor();

    public final Context context;
    /** The session's ads by provider (none while ads are off), and the feed's picture loaders its ad faces use. */
    public final AdsAdapter adsAdapter = new AdsAdapter();
    public final o.ImageLoader2 imageLoader;
    public final o.ImageLoader2 iconImageLoader;
    /** Who hears of the ads' clicks and showings. */
    public final zen.ListenerSet<Ad> adListeners = new zen.ListenerSet<>();
    /** Plays the feed's videos in their cards (made when a video card first needs it). */
    public com.yandex.zenkit.feed.VideoController videoController;
    /** A tap on a session's card that has nothing of its own to do: the card's item opens, as any card's tap. */
    public final android.view.View.OnClickListener cardClickListener = AdSession::openCardItem;
    public boolean adsDisabled = true;
    /** The app's context and the cards' tap, under the names the web video card reads. */
    public final Context s;
    public final android.view.View.OnClickListener ae = cardClickListener;
    public IceboardingLoader iceboardingLoader;
    private final List<Ad> listeners = new ArrayList<>();

    private AdSession(Context context) {
        this.context = context;
        this.s = context;
        zen.CardContext feed = zen.IceboardHost.getInstance().getDefaultFeedController();
        imageLoader = new o.ImageLoader2(feed.getPhotoImageLoader());
        iconImageLoader = new o.ImageLoader2(feed.getLogoImageLoader());
        iceboardingLoader = new IceboardingLoader(context);
        iceboardingLoader.load();
    }

    /** The session of the app Zen is set up in, or null before Zen is set up. */
    public static synchronized AdSession getInstance() {
        if (!Zen.isInitialized()) return null;
        if (instance == null || instance.context != Zen.getContext()) instance = new AdSession(Zen.getContext());
        return instance;
    }

    /** Cards' visibility is tracked for ads' impressions only: off while ads are off. */
    public final VisibilityTracking visibilityTracking = new VisibilityTracking();

    public final class VisibilityTracking {
        public boolean isEnabled() {
            return !adsDisabled;
        }
    }

    /** The same switch, under the name the ad cards ask whether a showing is reported. */
    public final VisibilityTracking showTracker = visibilityTracking;

    /** Whether a card counts as seen when a tenth of it shows (else half): ads' cards need half. */
    public boolean usesPartialVisibility() {
        return false;
    }

    public IceboardingLoader getIceboardingLoader() {
        return iceboardingLoader;
    }

    public void addListener(Ad listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Ad listener) {
        listeners.remove(listener);
    }

    public void initVideoController() {
        if (videoController == null) videoController = new com.yandex.zenkit.feed.VideoController(this);
    }

    private static void openCardItem(android.view.View view) {
        for (android.view.ViewParent parent = view.getParent(); ; parent = parent.getParent()) {
            if (view instanceof zen.AnimatorFactory) {
                zen.AnimatorFactory card = (zen.AnimatorFactory) view;
                if (card.controller != null && card.item != null) card.controller.openItem(card.item, null);
                return;
            }
            if (!(parent instanceof android.view.View)) return;
            view = (android.view.View) parent;
        }
    }

    /** Opens the video in the YouTube app; throws when the device has none (the card then opens the item). */
    public static void openYoutube(android.view.View view, String videoId) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("vnd.youtube:" + videoId));
        view.getContext().startActivity(intent);
    }

    /** A video's event (its play, pause or end event name) goes to the feed's statistics with the video's id. */
    public void sendStat(String event, AdsResponse response) {
        if (event == null || event.isEmpty()) return;
        AdStatistics.logEvent(event, "video", response.content.video.id, "", new android.util.Pair[0]);
    }

    /** A video's tracking address for an event is requested (off the main thread); an answer is not awaited. */
    public void sendTracking(String url, AdsResponse response) {
        if (url == null || url.isEmpty()) return;
        TRACKING.execute(() -> {
            try {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                try {
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (java.io.IOException e) {
                logger.e("tracking " + url, e);
            }
        });
    }

    /** A session's card showed its item. */
    public void onItemShown(AdsResponse item) {
        item.shown = true;
    }

    /** An ad face's report address (or its counter's parameters) with the face's place among the row's ads. */
    public static String withPosition(String url, int position, int count) {
        if (url == null) return null;
        String params = "position=" + position + "&count=" + count;
        if (url.isEmpty()) return params;
        return url + (url.contains("?") || url.contains("=") ? "&" : "?") + params;
    }

    /** A statistics address or parameters with the video's position (seconds) added (null stays null). */
    public static String a(String url, int position) {
        if (url == null) return null;
        if (url.isEmpty()) return "position=" + position;
        return url + (url.contains("?") || url.contains("=") ? "&" : "?") + "position=" + position;
    }

    /** An ad's pixel address is requested (off the main thread). */
    public void trackUrl(String url, String userAgent, Ad listener) {
        sendTracking(url, null);
    }

    /** An ad's counter address is requested with its parameters. */
    public void trackCounter(String url, String params) {
        if (url == null || url.isEmpty()) return;
        sendTracking(params == null || params.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + params, null);
    }
}
