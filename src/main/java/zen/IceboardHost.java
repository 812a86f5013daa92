package zen;

import android.content.Context;

import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenAdsOpenHandler;
import com.yandex.zenkit.ZenEventListener;
import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenFeedMenuListener;
import com.yandex.zenkit.ZenPageOpenHandler;
import com.yandex.zenkit.ZenTeasers;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed SDK's process-wide controller: made once Zen is set up; keeps a feed controller per tag, the teasers,
 * the feed menu's state and who listens to visibility, network, sign-in and menu changes.
 */
public class IceboardHost {
    public static final Logger logger = Logger.create("Zen");
    public static final Logger LOGGER = logger;
    public static final Logger DEFAULT = logger;
    public static final Logger LOG = logger;
    static final String DEFAULT_TAG = "main";

    private static IceboardHost instance;
    /** The default feed's icon loader (the onboarding's login row loads its icon through it). */
    public static final java.util.function.Supplier<unnamed.ImageLoader> imageLoader =
            () -> getInstance().getDefaultFeedController().getIconLoader();

    public final Context context;
    public boolean feedHidden;
    /** The feed menu (the host lets it be opened) and the menu's look (null: the onboarding shows no menu header). */
    public IceboardHost feedMenuProvider;
    public IceboardHost feedMenu;
    public Object menuConfig;
    public final MenuData menuData;
    public final BadgeCounter badges = new BadgeCounter();
    public ZenAdsOpenHandler adsOpenHandler;
    public ZenPageOpenHandler pageOpenHandler;
    /** The host's handler of the service pages the feed opens (set through the SDK's top view). */
    public PageHandler servicePageOpenHandler;
    public final SettingsStorage.Provider settings;

    /** The source-picking grids shown: they hear of each pick. */
    public final ListenerSet<SourceSelectionListener> sourceListeners = new ListenerSet<>();
    private final Map<String, CardContext> feeds = new HashMap<>();
    private final ZenTeasers teasers = new ZenTeasers();
    private final ListenerSet<VisibilityListener> visibilityListeners = new ListenerSet<>();
    private final ListenerSet<NetworkListener> networkListeners = new ListenerSet<>();
    private final ListenerSet<ViewCallback> authListeners = new ListenerSet<>();
    private final ListenerSet<ZenFeedMenuListener> menuListeners = new ListenerSet<>();
    private boolean paused = true;

    private IceboardHost(Context context) {
        this.context = context.getApplicationContext();
        settings = new SettingsStorage.Provider(this.context);
        menuData = MenuData.standard(this.context);
        feedMenuProvider = this;
        feedMenu = this;
    }

    /** Makes the controller once Zen is set up. */
    public static synchronized void initialize() {
        if (instance == null) {
            if (!Zen.isInitialized()) throw new IllegalStateException("Zen.initialize first");
            instance = new IceboardHost(Zen.getContext());
        }
    }

    public static synchronized IceboardHost getInstance() {
        initialize();
        return instance;
    }

    public static void logEvent(String event, String group, String value) {
        unnamed.AdStatistics.logEvent(event, group, value, "", new android.util.Pair[0]);
    }

    /** The onboarding's login row changed (tapped, or its offer went away): the default feed's onboarding is shown anew. */
    public static void update() {
        getInstance().getDefaultFeedController().refreshOnboarding();
    }

    public static void trackLoginRequest() {
        logEvent("login", "feed", "offered");
    }

    /** The network the device is on now (null: none). */
    public android.net.NetworkInfo getActiveNetworkInfo() {
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public CardContext getDefaultFeedController() {
        return getFeedController(DEFAULT_TAG);
    }

    /** A source of a feed's source-picking row is picked or unpicked: the grids show it, and it is told inside the app. */
    public void selectSource(CardContext feed, SourceItem item, boolean selected) {
        for (SourceSelectionListener listener : sourceListeners) listener.setSourceSelected(item.key, selected);
        item.selected = selected;
        feed.log("source " + item.key + " " + selected);
        android.content.Intent intent = new android.content.Intent(
                com.yandex.zenkit.webBrowser.MenuBrowserActivity.ACTION_ICEBOARD_SOURCE_SELECTED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_ICEBOARD_SOURCE", item.key);
        intent.putExtra("EXTRA_ICEBOARD_SELECTED", selected);
        context.sendBroadcast(intent);
    }

    public CardContext getFeedController(String tag) {
        CardContext feed = feeds.get(tag);
        if (feed == null) {
            feed = new CardContext(context, tag);
            feeds.put(tag, feed);
        }
        return feed;
    }

    public ZenTeasers getTeasers() {
        return teasers;
    }

    public void onShow() {
        setHidden(false);
    }

    public void onHide() {
        setHidden(true);
    }

    private void setHidden(boolean hidden) {
        if (feedHidden == hidden) return;
        feedHidden = hidden;
        for (VisibilityListener listener : visibilityListeners) listener.onFeedVisibilityChanged(hidden);
    }

    /** The iceboard (the feed's source picker) opened over the feed: the feed counts as hidden. */
    public void onIceboardOpened() {
        setHidden(true);
    }

    /** The iceboard closed: the feed shows again. */
    public void onIceboardClosed() {
        setHidden(false);
    }

    /** The host's screen went to the background (no loads wanted) or came back (a lost network is looked at again). */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        for (CardContext feed : feeds.values()) feed.onResume();
        if (paused) {
            paused = false;
            boolean online = DeviceUtils.isOnline();
            for (NetworkListener listener : networkListeners) listener.onNetworkChanged(online);
        }
    }

    /** The user's "more/less like this" changed what the feed should offer: the next load asks the server anew. */
    public void notifyLessChanged(boolean changed) {
        if (changed) logEvent("feedback", "feed", "changed");
    }

    public void onEvent(ZenEventListener.Type type, Object data) {
        logger.d("event " + type);
    }

    public void onFeedMenuItemSelected(ZenFeedMenuItem item) {
        for (ZenFeedMenuListener listener : menuListeners) listener.onFeedMenuItemClicked(item);
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public void removeVisibilityListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    public void addNetworkListener(NetworkListener listener) {
        networkListeners.add(listener);
    }

    public void removeNetworkListener(NetworkListener listener) {
        networkListeners.remove(listener);
    }

    public void addAuthListener(ViewCallback listener) {
        authListeners.add(listener);
    }

    public void removeAuthListener(ViewCallback listener) {
        authListeners.remove(listener);
    }

    public void addListener(ViewCallback listener) {
        addAuthListener(listener);
    }

    public void removeListener(ViewCallback listener) {
        removeAuthListener(listener);
    }

    public void addMenuListener(ZenFeedMenuListener listener) {
        menuListeners.add(listener);
    }

    public void addListener(ZenFeedMenuListener listener) {
        addMenuListener(listener);
    }

    public void resetMenuListener(ZenFeedMenuListener listener) {
        menuListeners.remove(listener);
    }
}
