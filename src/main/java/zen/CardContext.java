package zen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sysabex.biputil.PreferenceHelper;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.feed.views.CardType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import unnamed.DomainClickListener;
import unnamed.UrlOpener;

/**
 * A feed (by tag): loads its items from the feed server (address: the setting zen_feed_base_url, asked
 * "feed?clid=..&tag=.."), keeps them, and tells the feed's views how loading stands and when the items change.
 * A tap on a card opens the item's page.
 */
public class CardContext implements com.yandex.zenkit.feed.anim.CardOpenAnim$Callback {
    static final String BASE_URL_SETTING = "zen_feed_base_url";
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    public final Context context;
    public final String cardId;
    public FeedState state;
    public String errorMessage;
    public WelcomeRequest welcomeRequest;
    public OnboardingRequest onboardingRequest;
    public ScreenController screenController;
    public boolean controllersAttached;
    public boolean menuShown;
    public final AnimationConfig animationConfig = new AnimationConfig();
    public final Settings settings = new Settings();
    /** The same settings, under the name the post card reads them by. */
    public final Settings features = settings;
    public final Statistics statistics = new Statistics();
    public final SearchInfo searchInfo = new SearchInfo();
    public final SearchState searchState = new SearchState();
    public LogoPolicy logoPolicy;
    public View.OnLongClickListener longClickListener;
    /** A card's long press: the host's handler, if it set one. */
    public final View.OnLongClickListener cardLongClickListener = v -> longClickListener != null && longClickListener.onLongClick(v);
    public final View.OnClickListener itemClickHandler = v -> openItem(v.getTag());
    /** The same handler, under the name the cards read. */
    public final View.OnClickListener cardClickListener = itemClickHandler;
    public final ArrayDeque<String> eventLog = new ArrayDeque<>();
    public final FeedModel model = new FeedModel();
    private final SubscriptionsContext subscriptionsContext = new SubscriptionsContext();
    public final Supplier<SubscriptionsContext> subscriptionsContextProvider = () -> subscriptionsContext;
    /** The session's ads for the banner cards. */
    private final AdDataSource adDataSource = new AdDataSource();
    public final Supplier<AdDataSource> adDataSourceProvider = () -> adDataSource;

    public final ListenerSet<DomainClickListener> domainClickSource = new ListenerSet<>();
    public final ListenerSet<SearchClickListener> searchClickSource = new ListenerSet<>();
    public final ListenerSet<ZenJsBridge> channelsClickSource = new ListenerSet<>();
    public final ListenerSet<FeedEventListener> feedEventListeners = new ListenerSet<>();
    public final ListenerSet<StateListener> stateListeners = new ListenerSet<>();
    public final ListenerSet<LoadingListener> loadingListeners = new ListenerSet<>();
    public final ListenerSet<DataListener> dataListeners = new ListenerSet<>();
    public final ListenerSet<ScrollToHeaderHelper> scrollToHeaderListeners = new ListenerSet<>();
    public final ListenerSet<NewPostsChangeListener> newPostsListeners = new ListenerSet<>();
    public final ListenerSet<FeedListener> feedListeners = new ListenerSet<>();
    /** What the host set on the SDK's top view: the cards' menu items, its up button's and page-prepare reporter's handlers. */
    public CardMenuItem[] cardMenuItems;
    public PageHandler upButtonHandler;
    public PageHandler pagePrepareReporter;
    /** A tap on a card that opens with an animation (the similar items' cards): it plays, then the item opens. */
    /** Where the web video cards send their play, pause and end reports. */
    public final unnamed.StatisticsReporter P = new unnamed.StatisticsReporter();
    /** The network is there, as the web player last told (a buffering video shows its spinner, else its error). */
    public boolean ad = true;
    /** Told of the feed's showing and hiding (a web video card pauses its video then). */
    public final ListenerSet<unnamed.FeedStateListener> feedStateListeners = new ListenerSet<>();
    /** Web video cards whose video is in the player, told of network loss and return. */
    public final ListenerSet<unnamed.Ad> networkListeners = new ListenerSet<>();
    private final unnamed.Ad networkObserver = new unnamed.Ad() {
        @Override
        public void onConnectivityChanged(boolean connected) {
            ad = connected;
            for (unnamed.Ad card : networkListeners) card.a(connected);
        }
    };

    public void a(unnamed.FeedStateListener listener) {
        feedStateListeners.add(listener);
    }

    public void b(unnamed.FeedStateListener listener) {
        feedStateListeners.remove(listener);
    }

    /** A card's video went into the player: the card hears of network loss and return while it is there. */
    public void d(unnamed.Ad card) {
        unnamed.VideoPlayer.getInstance(context).observerGroup.add(networkObserver);
        networkListeners.add(card);
    }

    public void e(unnamed.Ad card) {
        networkListeners.remove(card);
    }

    public final View.OnClickListener cardOpenClickHandler = v -> startOpen(v);
    private final ViewportMonitor viewportMonitor = new ViewportMonitor();
    private final PlaybackStats playbackStats = new PlaybackStats();
    private com.yandex.zenkit.feed.anim.CardOpenAnim openAnim;
    private final ListenerSet<CardItem> sessionListeners = new ListenerSet<>();
    private final ListenerSet<PullListener> pullListeners = new ListenerSet<>();
    private final ListenerSet<ScrollListener> scrollListeners = new ListenerSet<>();
    private final ListenerSet<WelcomeRequestListener> welcomeListeners = new ListenerSet<>();
    private ZenFeedChangeListener feedChangeListener;

    private final ImageCache logoCache;
    private final ImageCache photoCache;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScrollState scrollState = new ScrollState();
    private final RefreshAction refreshAction = new RefreshAction();
    private boolean shown;
    private int loadId;

    public CardContext(Context context, String tag) {
        this.context = context.getApplicationContext();
        this.cardId = tag;
        logoCache = new ImageCache(Zen.isInitialized() ? Zen.getConfig().getIconsMemCacheByteSize() : 1 << 20);
        photoCache = new ImageCache(Zen.isInitialized() ? Zen.getConfig().getImagesMemCacheByteSize() : 8 << 20);
        state = Zen.isInitialized() && Zen.getConfig().getShowWelcomeScreen() ? FeedState.WELCOME : FeedState.LOADING_CACHE;
        if (state == FeedState.WELCOME) {
            // The feed's own welcome, until the server sends its own.
            welcomeRequest = new WelcomeRequest();
            welcomeRequest.title = context.getString(com.sysabex.bip.R.string.zen_welcome_title);
            welcomeRequest.subtitle = context.getString(com.sysabex.bip.R.string.zen_welcome_subtitle);
            welcomeRequest.buttonText = context.getString(com.sysabex.bip.R.string.zen_welcome_start);
            welcomeRequest.htmlText = "";
            welcomeRequest.eula = "";
        }
    }

    // ---- listeners --------------------------------------------------------------------------------------------

    public void addListener(FeedListener listener) {
        feedListeners.add(listener);
    }

    public void addFeedListener(FeedListener listener) {
        feedListeners.add(listener);
    }

    public void removeFeedListener(FeedListener listener) {
        feedListeners.remove(listener);
    }

    public void addCardItemListener(CardItem listener) {
        addListener(listener);
    }

    public void removeCardItemListener(CardItem listener) {
        removeListener(listener);
    }

    public void addListener(CardItem listener) {
        sessionListeners.add(listener);
    }

    public void removeListener(CardItem listener) {
        sessionListeners.remove(listener);
    }

    public void addListener(PullListener listener) {
        pullListeners.add(listener);
    }

    public void addListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addScrollListener(ScrollListener listener) {
        addListener(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        removeListener(listener);
    }

    public void addListener(WelcomeRequestListener listener) {
        welcomeListeners.add(listener);
    }

    public void removeListener(WelcomeRequestListener listener) {
        welcomeListeners.remove(listener);
    }

    /** The one view told when the feed's state changes (null: none). */
    public void addFeedChangeListener(ZenFeedChangeListener listener) {
        feedChangeListener = listener;
    }

    // ---- state ------------------------------------------------------------------------------------------------

    public ImageCache getLogoImageLoader() {
        return logoCache;
    }

    public ImageCache getPhotoImageLoader() {
        return photoCache;
    }

    /** The sources' logos' loader, under the name the post card uses. */
    public ImageCache getIconLoader() {
        return logoCache;
    }

    /** The photos' loader, under the type the cards hold. */
    public unnamed.ImageLoader getImageLoader() {
        return photoCache;
    }

    public boolean hasCachedContent() {
        return !model.items.isEmpty();
    }

    public boolean hasPendingRefresh() {
        return refreshAction.pending;
    }

    public ScrollState getScrollState() {
        return scrollState;
    }

    public RefreshAction getRefreshAction() {
        return refreshAction;
    }

    public void log(String event) {
        eventLog.add(event);
        while (eventLog.size() > 30) eventLog.removeFirst();
    }

    /** The feed's list scrolled: the feed's scroll listeners hear of it. */
    public void onFeedScroll(android.widget.AbsListView list, int first, int visible, int total) {
        for (ScrollListener listener : scrollListeners) listener.onScroll(list, first, visible, total);
        // The list also tells this after each layout: the video cards' sight is looked at anew.
        viewportMonitor.update();
    }

    /** The feed's video cards in sight: the one most in sight plays. */
    public ViewportMonitor getViewportMonitor() {
        return viewportMonitor;
    }

    public PlaybackStats getPlaybackStats() {
        return playbackStats;
    }

    /** The user touched the feed: a pending scroll to the top is no longer wanted. */
    public void resetTouch() {
        scrollState.reset();
    }

    // ---- the feed's life ---------------------------------------------------------------------------------------

    /** The feed is on screen: the first showing (or one after an error) loads it. */
    public void onShow() {
        shown = true;
        for (unnamed.FeedStateListener listener : feedStateListeners) listener.onFeedVisibilityChanged(true);
        if (state == FeedState.WELCOME) return;
        if (!hasCachedContent() && state != FeedState.LOADING_NEW) load();
    }

    /** The iceboard over the feed went away: the feed is on screen again. */
    public void onIceboardHidden() {
        onShow();
    }

    public void onHide() {
        shown = false;
        for (unnamed.FeedStateListener listener : feedStateListeners) listener.onFeedVisibilityChanged(false);
        for (CardContent item : model.items) onItemDeactivated(item);
    }

    /** The feed's views are gone: the items are let go, the next showing loads anew. */
    public void onDetach() {
        loadId++;
        model.items.clear();
        setState(FeedState.LOADING_CACHE);
    }

    public void onMenuClosed() {
        menuShown = false;
    }

    /** Welcome and onboarding are done: the feed loads. */
    public void finishOnboarding() {
        welcomeRequest = null;
        onboardingRequest = null;
        load();
    }

    public void refreshOnboarding() {
        for (FeedListener listener : feedListeners) listener.onFeedInfoChanged();
    }

    public int getSelectedSourcesCount() {
        int count = 0;
        if (screenController != null && screenController.currentScreen != null) {
            for (OnboardingItem item : screenController.currentScreen.items) if (item.selected) count++;
        }
        return count;
    }

    /** How far the pick has come: the number of sources picked on the current screen. */
    public int getSelectedIndex() {
        return getSelectedSourcesCount();
    }

    /** Turns a source's pick over without telling the views (the caller binds the screen anew). */
    public void toggleSource(SourceItem item) {
        item.selected = !item.selected;
    }

    public void selectSource(SourceItem item) {
        item.selected = !item.selected;
        refreshOnboarding();
    }

    public void prepareItem(CardContent item) {
        item.logoVisible = !TextUtils.isEmpty(item.getLogoUrl());
    }

    public void onItemShown(CardContent item) {
        item.shown = true;
        log("shown " + item.getTitle());
    }

    /** A card reports a change of its item: the list and the item's listeners hear of it. */
    public void notifyContentChanged(CardContent item) {
        for (ModelListener listener : model.sharedListeners) listener.onItemChanged(item);
    }

    /** A feedback step turns the item's row into another kind (FEEDBACK_LESS, FEEDBACK_BLOCK or back to the item's own). */
    public void changeKind(CardContent item, CardType kind, CardTransition transition) {
        if (kind != CardType.FEEDBACK_LESS && kind != CardType.FEEDBACK_BLOCK) {
            kind = item.frontType;
            // A feedback row the server sent has no card of its own to go back to: it leaves the feed.
            if (kind == CardType.FEEDBACK_LESS || kind == CardType.FEEDBACK_BLOCK) {
                cancelBlock(item);
                return;
            }
        }
        item.type = kind;
        item.transition = transition;
        for (DataListener listener : dataListeners) listener.onDataChanged();
    }

    /** The user reacted to an item (more, less ...): its row and listeners hear of it. */
    public void react(CardContent item, ItemReaction reaction) {
        item.reaction = reaction;
        notifyContentChanged(item);
    }

    public void logEvent(String event, String group, String value) {
        IceboardHost.logEvent(event, group, value);
        log(event + " " + value);
    }

    /** The user takes back the block of a source: back to the "less" row it came from, else the row leaves the feed. */
    public void cancelBlock(CardContent item) {
        if (item.type == CardType.FEEDBACK_BLOCK && item.frontType != CardType.FEEDBACK_BLOCK) {
            changeKind(item, CardType.FEEDBACK_LESS, CardTransition.BlockToLess);
            return;
        }
        if (model.items.remove(item)) {
            for (DataListener listener : dataListeners) listener.onDataChanged();
        }
    }

    /**
     * The source-picking row's button: the picks (topic to picked) are told inside the app as the iceboarding's end
     * (the page changed when a topic is picked), and the feed loads anew.
     */
    public void applySources(Map<String, Boolean> picks) {
        boolean updated = picks.containsValue(Boolean.TRUE);
        log("sources " + picks);
        android.content.Intent intent = new android.content.Intent(
                com.yandex.zenkit.webBrowser.MenuBrowserActivity.ACTION_ICEBOARDING_FINISHED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_PAGE_UPDATED", updated);
        context.sendBroadcast(intent);
        load();
    }

    /** A card that counts for the feed's statistics was shown. */
    public void trackShown(CardContent item) {
        IceboardHost.logEvent("card", "shown", item.getTitle());
        onItemShown(item);
    }

    /** A card showed its item (counted like any card shown). */
    public void onCardShown(CardContent item) {
        trackShown(item);
    }

    public void onItemDeactivated(CardContent item) {
        log("left " + item.getTitle());
    }

    /** The host gave no way to open a teaser: nothing is opened. */
    public static void openTeaserFallback() {
        IceboardHost.logger.d("no teaser handler");
    }

    private void startOpen(View card) {
        unnamed.AdsResponse item = card instanceof com.yandex.zenkit.feed.views.CardView
                ? ((com.yandex.zenkit.feed.views.CardView) card).getItem() : null;
        if (item == null) return;
        com.yandex.zenkit.feed.anim.CardOpenAnim anim =
                com.yandex.zenkit.feed.views.CardOpenAnimStarter.startAnimation(item, card, this);
        if (anim != null) {
            openAnim = anim;
            addListener(anim);
        }
    }

    @Override
    public void openItem(CardContent card, android.os.Bundle params) {
        openItem((Object) card);
    }

    @Override
    public void openItem(unnamed.AdsResponse item, android.os.Bundle params) {
        openItem((Object) item.content);
    }

    /** An open animation went back to idle. */
    @Override
    public void finished(CardItem item) {
        removeListener(item);
        if (openAnim == item) openAnim = null;
    }

    /** The host's screen came back: an opened card closes back into the feed. */
    public void onResume() {
        if (openAnim != null) com.yandex.zenkit.feed.anim.CardOpenAnim.getHandler(openAnim).post(openAnim);
    }

    private void openItem(Object tag) {
        if (tag instanceof CardContent && !TextUtils.isEmpty(((CardContent) tag).link)) {
            UrlOpener.open(context, ((CardContent) tag).link,
                    Zen.isInitialized() ? Zen.getConfig().getOpenUrlIntent() : null);
        }
    }

    private void setState(FeedState value) {
        state = value;
        if (value != FeedState.LOADING_NEW) refreshAction.pending = false;
        for (StateListener listener : stateListeners) listener.onStateChanged(value);
        for (LoadingListener listener : loadingListeners) {
            listener.onLoadingChanged(value == FeedState.LOADING_NEW || value == FeedState.LOADING_PREV);
        }
        if (feedChangeListener != null) feedChangeListener.setModeFromFeedController(this);
    }

    // ---- loading ----------------------------------------------------------------------------------------------

    void load() {
        String base = PreferenceHelper.getPreferences(context).getString(BASE_URL_SETTING, null);
        if (TextUtils.isEmpty(base)) {
            errorMessage = "The feed server is not set";
            setState(FeedState.ERROR_CONFIG);
            return;
        }
        if (!DeviceUtils.isOnline()) {
            setState(FeedState.NONET_NEW);
            return;
        }
        final int id = ++loadId;
        final String clid = Zen.isInitialized() ? Zen.getConfig().getZenClid() : null;
        final String url = base + "feed?clid=" + android.net.Uri.encode(clid == null ? "" : clid)
                + "&tag=" + android.net.Uri.encode(cardId);
        setState(FeedState.LOADING_NEW);
        NETWORK.execute(() -> {
            List<CardContent> items = null;
            try {
                items = parse(fetch(url));
            } catch (Exception e) {
                IceboardHost.logger.d("feed load failed: " + e);
            }
            final List<CardContent> loaded = items;
            main.post(() -> {
                if (id == loadId) onLoaded(loaded);
            });
        });
    }

    private void onLoaded(List<CardContent> items) {
        if (items == null) {
            setState(DeviceUtils.isOnline() ? FeedState.ERROR_NEW : FeedState.NONET_NEW);
            return;
        }
        model.items.clear();
        model.items.addAll(items);
        for (DataListener listener : dataListeners) listener.onDataChanged();
        setState(FeedState.LOADED);
        for (FeedEventListener listener : feedEventListeners) listener.onFeedReloaded();
        if (shown) {
            for (CardItem listener : sessionListeners) listener.onFeedSessionStarted();
        }
        IceboardHost.getInstance().getTeasers().update(items);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) throw new IllegalStateException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    /** {"items":[{"type","title","text","description","domain","link","photo","logo","promo","channel","link_text","block_text","block_button","complain_text","button_text","button_color","button_text_color","preview_title","preview_description","helper","less_text","less_button","block_source_text","video":{"id","url","source","autoplay","loop","stat":{"play","pause","end"},"tracking":{..}},"meta":{"type"},"narrative":{"title","text","bottom_layer","top_layer"},"button_icon","ads":{"<provider>":{"card_mode","face_type","pixel":{"click","show"},"stat":{..},"stat_params"}},"items":[..]}]}; unknown types are skipped. */
    static List<CardContent> parse(String json) throws Exception {
        JSONArray array = new JSONObject(json).getJSONArray("items");
        List<CardContent> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CardType type;
            try {
                type = CardType.valueOf(o.optString("type", "CONTENT_TEXT"));
            } catch (IllegalArgumentException unknown) {
                continue;
            }
            CardContent item = new CardContent(type);
            item.title = o.optString("title");
            item.text = o.optString("text");
            item.domain = o.optString("domain");
            item.description = o.optString("description");
            item.link = o.optString("link", null);
            item.photoUrl = o.optString("photo", null);
            item.logoUrl = o.optString("logo", null);
            item.promoText = o.optString("promo", null);
            item.source.channel.id = o.optString("channel", null);
            item.data.blockInfo.text = o.optString("block_text");
            item.data.blockInfo.buttonText = o.optString("block_button");
            item.data.complainInfo.text = o.optString("complain_text");
            item.data.cancelLessInfo.text = o.optString("less_text");
            item.data.cancelLessInfo.buttonText = o.optString("less_button");
            item.data.blockButtonInfo.text = o.optString("block_source_text");
            item.viewId = helperHint(o.optString("helper"));
            item.id = o.optString("id", null);
            JSONArray sources = o.optJSONArray("sources");
            if (sources != null) {
                for (int k = 0; k < sources.length(); k++) {
                    JSONObject s = sources.getJSONObject(k);
                    SourceItem source = new SourceItem();
                    source.key = s.getString("key");
                    source.id = source.key;
                    source.title = s.optString("title", source.key);
                    source.selected = s.optBoolean("selected");
                    source.animationDelaySeconds = s.optLong("delay");
                    source.delayedAnimation = source.animationDelaySeconds > 0;
                    item.cardData.sources.add(source);
                }
                item.sourceItems = item.cardData.sources;
            }
            JSONObject events = o.optJSONObject("events");
            if (events != null) {
                for (java.util.Iterator<String> names = events.keys(); names.hasNext(); ) {
                    String name = names.next();
                    item.cardData.eventNames.put(name, events.getString(name));
                }
            }
            // The source-picking row always has its button's style (its footer reads it); no text hides the button.
            if (o.has("button_text") || type == CardType.ICEBOARD_GRID) {
                item.cardData.buttonStyle = new CardButtonStyle(o.optString("button_text"),
                        o.optString("button_color", "#FF3D5AFE"), o.optString("button_text_color", "#FFFFFFFF"));
            }
            if (o.has("link_text") || o.has("preview_title")) {
                item.cardInfo = new CardContent.CardInfo();
                item.cardInfo.linkText = o.optString("link_text");
                item.cardInfo.title = o.optString("preview_title");
                item.cardInfo.description = o.optString("preview_description");
            }
            JSONObject ads = o.optJSONObject("ads");
            if (ads != null) {
                for (java.util.Iterator<String> names = ads.keys(); names.hasNext(); ) {
                    String provider = names.next();
                    item.ads.put(provider, readAdData(provider, ads.getJSONObject(provider)));
                }
            }
            JSONObject meta = o.optJSONObject("meta");
            if (meta != null) {
                item.meta = new CardContent.Meta();
                item.meta.type = meta.optString("type", null);
            }
            JSONObject narrative = o.optJSONObject("narrative");
            if (narrative != null) {
                item.cardData.narrativePromo = new NarrativePromoData();
                item.cardData.narrativePromo.title = narrative.optString("title", null);
                item.cardData.narrativePromo.text = narrative.optString("text", null);
                if (narrative.has("bottom_layer") || narrative.has("top_layer")) {
                    item.cardData.narrativeImages = new NarrativeImagesData();
                    item.cardData.narrativeImages.bottomLayerUrl = narrative.optString("bottom_layer", null);
                    item.cardData.narrativeImages.topLayerUrl = narrative.optString("top_layer", null);
                }
            }
            if (item.cardData.buttonStyle != null) item.cardData.buttonStyle.iconUrl = o.optString("button_icon", null);
            JSONObject video = o.optJSONObject("video");
            if (video != null) {
                item.video = new CardContent.Video();
                item.video.id = video.getString("id");
                item.video.provider = video.optString("provider", null);
                item.video.player = video.optString("player", null);
                item.video.userAgent = video.optString("user_agent", null);
                item.video.bulk = video.optString("bulk_params", null);
                item.video.autoplay = video.optBoolean("autoplay", false);
                item.video.url = video.optString("url", null);
                item.video.source = video.optString("source", null);
                item.video.loop = video.optBoolean("loop", false);
                item.cardData.video = item.video;
                readVideoEvents(video.optJSONObject("stat"), item.statEvents);
                readVideoEvents(video.optJSONObject("tracking"), item.trackingEvents);
            }
            // A row made of several items (the similar items row) holds them under "items", as the feed does.
            if (o.has("items")) {
                item.items = parse(o.toString());
            }
            items.add(item);
        }
        return items;
    }

    private static unnamed.AdData readAdData(String provider, JSONObject o) {
        unnamed.AdData data = new unnamed.AdData();
        data.provider = provider;
        data.cardMode = o.optString("card_mode", null);
        data.faceType = o.optString("face_type", null);
        data.placementId = o.optString("placement_id", null);
        JSONObject pixel = o.optJSONObject("pixel");
        if (pixel != null) {
            data.pixelUrls.click = pixel.optString("click", null);
            data.pixelUrls.show = pixel.optString("show", null);
        }
        JSONObject stat = o.optJSONObject("stat");
        if (stat != null) {
            data.statUrls.click = stat.optString("click", null);
            data.statUrls.show = stat.optString("show", null);
        }
        data.statParams = o.optString("stat_params", "");
        return data;
    }

    private static void readVideoEvents(JSONObject o, CardContent.VideoEvents events) {
        if (o == null) return;
        events.play = o.optString("play", null);
        events.pause = o.optString("pause", null);
        events.end = o.optString("end", null);
    }

    /** The helper row's hints: how to refresh the feed ("refresh"), where its menu is ("menu"). */
    static int helperHint(String name) {
        switch (name) {
            case "refresh": return com.sysabex.bip.R.id.zen_helper_refresh;
            case "menu": return com.sysabex.bip.R.id.zen_helper_menu;
            default: return 0;
        }
    }

    // ---- parts ------------------------------------------------------------------------------------------------

    /** Whether a tap on a card opens it with an animation. */
    public static final class AnimationConfig {
        public boolean clickAnimation = true;
    }

    public static final class Settings {
        /** Whether the feed's statistics are sent (on unless turned off). */
        public boolean statisticsEnabled = true;

        public boolean isEnabled() {
            return statisticsEnabled;
        }

        /** Videos play in the feed's cards, except on a device the system counts as low on memory. */
        public boolean isVideoEnabled() {
            return !DeviceUtils.isLowEndDevice();
        }

        /** A tap on a card's source opens the source's channel. */
        public boolean isDomainClickEnabled() {
            return true;
        }

        /** The same switch, under the name the post card asks it by. */
        public boolean isChannelLinkEnabled() {
            return isDomainClickEnabled();
        }
    }

    /** The feed's statistics: a card's event with the card's id and what it showed, kept in the feed's event log. */
    /** How many videos the user started from the feed's cards and watched until the feed's next session; each one
     *  goes to the feed's statistics. */
    public final class PlaybackStats {
        public int count;

        public void reset() {
            count = 0;
        }

        public void increment() {
            count++;
            logEvent("video", "playback", String.valueOf(count));
        }
    }

    public final class Statistics {
        public void report(String eventName, String id, JSONArray values) {
            IceboardHost.logEvent(eventName, id, values.toString());
            log(eventName + " " + id + " " + values);
        }
    }

    /** The search the server offers (its page address under "search"), if any. */
    public static final class SearchInfo {
        public final Map<String, String> items = new HashMap<>();
    }

    public final class SearchState {
        public boolean isAvailable() {
            return searchInfo.items.containsKey("search");
        }
    }

    /** A scroll to the top that waits for the next layout. */
    public static final class ScrollState {
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void reset() {
            active = false;
        }
    }

    /** Pull-to-refresh: loads the feed anew. */
    public final class RefreshAction implements Runnable {
        boolean pending;

        public boolean isEnabled() {
            return state != FeedState.LOADING_NEW && state != FeedState.WELCOME;
        }

        @Override
        public void run() {
            pending = true;
            load();
            pending = state == FeedState.LOADING_NEW;
        }
    }
}
