/*
 * Hosts the gaming screen as a Mosby MVI view: the intent methods emit device and login details,
 * and renderState draws each Result the presenter returns. renderState opens a returned data URL
 * and builds the game list adapter from sliders, categories and logos, or refills the gaming
 * adapter with a deduplicated list filtered by connection type. EventBus GameDataEvent messages
 * open a chosen game in a web view and log analytics. The view must exist before the intent
 * methods run, because the click streams need the root view and the retry button. Every literal
 * string comes from decryptString, whose table is filled by initKeys in the static initializer.
 */
package com.sysabex.bip.ui.saac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.gaming.models.entities.DataEntity;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.models.entities.GamesEntity;
import com.sysabex.bip.gaming.models.entities.LogosEntity;
import com.sysabex.bip.gaming.models.entities.SlidersEntity;
import com.sysabex.bip.gaming.module.GameProvider;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGameList;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGaming;
import com.sysabex.bip.ui.gaming.BipGamingListActivity;
import com.sysabex.bip.ui.gaming.PlayGameActivity;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import o.AppInfoCombiner;
import o.AppUtils;
import unnamed.Analytics;
import com.sysabex.bip.utils.AnalyticsTracker;
import o.AppInfo;
import o.BannerAdService;
import o.ButtonClicks;
import o.CharCipher;
import o.ChatRecord;
import o.ComponentProvider;
import o.DeviceIds;
import o.DeviceInfo;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import org.greenrobot.eventbus.Subscribe;
import o.GameDataEvent;
import o.GameProviderApi;
import o.GamingAdSlots;
import o.GamingComponent;
import o.GamingContract;
import o.GamingItemListener;
import o.GamingView;
import common.JsonConverter;
import common.Logger;
import o.PhoneInfo;
import io.reactivex.ObservableSource;
import o.PreferenceStore;
import o.ScreenCombiner;
import o.ScreenLoadMapper;
import o.ServerUri;
import o.ServiceLocator;
import o.SessionKeys;
import o.TargetFragmentCallback;
import o.ThemeManager;
import o.TryAgainMapper;
import o.TypeCapture;
import o.ViewClicks;
import com.sysabex.biputil.view.ViewVisibility;

import org.greenrobot.eventbus.ThreadMode;

public class BipGamingFragment extends MviFragment implements GamingView {

    /**
     * Activity context, set in onCreateView and again in getComponent; appInfoIntent, the intents
     * and startGame all depend on it being non-null.
     */
    Context context;
    private View rootView;

    private AdapterRecyclerViewGaming gamingAdapter;
    private AdapterRecyclerViewGameList gameListAdapter;

    private ProgressBar loadingProgressBar;
    private LinearLayout emptyView;
    private Button tryAgainButton;
    private LinearLayoutManager layoutManager;

    /**
     * URL passed to the game list adapter; renderState replaces it when a data result arrives. The
     * initializer runs after the static block, so the decode table is already set.
     */
    private String lastDataValue = decryptString(4, '\u54ff', 0).intern();

    BipRecyclerView recyclerView;
    private GameProviderApi gameProvider;
    private GamingComponent gameComponent;

    /**
     * Gathers the games of every category from each list result; it is appended to and never
     * cleared, so repeated results add duplicates.
     */
    private List<GameListEntity> allGameList = new ArrayList<>();
    /**
     * Rebuilt on each filtered render; it holds one entry per gameId that the current connection
     * type allows.
     */
    List<GameListEntity> filteredGameList = new ArrayList<>();
    /**
     * Handed to the gaming adapter's listener field in showGames; nothing in this class adds to
     * it.
     */
    ArrayList<String> providerNames = new ArrayList<>();

    /**
     * Picks the renderState branch: when true, list results refill the gaming adapter in place;
     * when false, a new game list adapter is built.
     */
    boolean gamesLoaded;
    /**
     * The cast binds to timeoutSeconds before the multiply, so any fraction is dropped first; 30
     * gives 30000 ms.
     */
    private final static int loadTimeoutMs = (int) ServerUri.timeoutSeconds * 1000;

    /**
     * Layout manager state kept in the field across pause and resume; onResume restores from here,
     * not from the Bundle.
     */
    private Parcelable savedListState;

    public static BipGamingFragment newInstance() {
        return new BipGamingFragment();
    }

    /**
     * Linear scan by gameId, so the dedupe loop in renderState is quadratic in the number of
     * games; an empty list returns false.
     */
    static boolean containsGameId(List<GameListEntity> list, int gameId) {
        for (GameListEntity game : list) {
            if (game.gameId == gameId) return true;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up here, so tryAgainIntent and screenLoadIntent throw if Mosby
        // binds intents before this runs.
        rootView = inflater.inflate(R.layout.activity_bip_gaming, container, false);

        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        tryAgainButton = (Button) rootView.findViewById(R.id.tryAgain);

        context = getActivity();
        layoutManager = new LinearLayoutManager(context);
        recyclerView = (BipRecyclerView) rootView.findViewById(R.id.recycler_view_gaming);
        recyclerView.setLayoutManager(layoutManager);
        gamingAdapter = new AdapterRecyclerViewGaming(context, ThemeManager.getCurrent(), allGameList, new GamingItemListener(this));
        recyclerView.setAdapter(gamingAdapter);

        loadingProgressBar.setVisibility(View.VISIBLE);
        Analytics.logScreen(decryptString(5, '\u216c', 4).intern());
        // Paired with the unregister in onDestroyView, so each created view holds one EventBus
        // registration; registering twice without that would throw.
        EventBus.getDefault().register(this);
        ServiceLocator.get(BannerAdService.class).load(BipApplication.getInstance(), GamingAdSlots.SLOT, BannerAdViewType.FRAGMENT);
        return rootView;
    }

    /**
     * Swaps the adapter's contents in place (clear, addAll, full refresh), so the list passed in
     * is copied, not kept. It hides the spinner afterwards.
     */
    final void showGames(List<GameListEntity> games) {
        gamingAdapter.listener = providerNames;
        gamingAdapter.entities.clear();
        gamingAdapter.entities.addAll(games);
        gamingAdapter.notifyDataSetChanged();
        ViewVisibility.setVisibility(false, loadingProgressBar);
    }

    /**
     * Stops scrolling and pauses the game list adapter on hide. On show it reloads the fragment
     * banner and the list banner before resuming the adapter. Both paths then tell a target
     * fragment that implements the callback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            recyclerView.stopScroll();
            if (gameListAdapter != null) {
                gameListAdapter.onPause();
            }
        } else {
            ServiceLocator.get(BannerAdService.class).load(BipApplication.getInstance(), GamingAdSlots.SLOT, BannerAdViewType.FRAGMENT);
            if (gameListAdapter != null) {
                // bannerAds may be null when the adapter has no list ads, so the reload is skipped
                // then.
                if (gameListAdapter.bannerAds != null)
                    gameListAdapter.bannerAds.load(BannerAdViewType.LIST, gameListAdapter.adSlot, null);
                if (gameListAdapter != null) gameListAdapter.onResume();
            }
        }

        if (getTargetFragment() instanceof TargetFragmentCallback) {
            ((TargetFragmentCallback) getTargetFragment()).onTargetHidden(this, hidden);
        }
    }

    @Override
    public final Observable<GamingContract.LoadParams> loadGamingIntent() {
        // Side effect: caches the provider and its presenter in fields; appInfoIntent and
        // getComponent assign the same fields.
        gameProvider = ServiceLocator.get(GameProviderApi.class);
        gameComponent = gameProvider.getGamePresenter();

        SharedPreferences sweetProperties = PreferenceStore.getPreferences();
        GamingContract.LoadParams params = new GamingContract.LoadParams();
        getActivity();
        params.userId = AppUtils.getUserId();
        // A missing preference yields an empty token, not null.
        params.token = sweetProperties.getString(decryptString(15, '\u5b02', 73).intern(), "");
        // Emits once and completes, which is what lets combineLatest in the click intents produce
        // a single combined value.
        return Observable.just(params);
    }

    @Override
    public final Observable<AppInfo> appInfoIntent() {
        gameProvider = ServiceLocator.get(GameProviderApi.class);
        gameComponent = gameProvider.getGamePresenter();

        String myVersionName;
        try {
            // The version name has one substring stripped before sending; if the package lookup
            // fails, the version is empty instead of throwing.
            myVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                    .replace(decryptString(6, '\u12f1', 88).intern(), "");
        } catch (PackageManager.NameNotFoundException exception) {
            myVersionName = "";
        }

        AppInfo appInfo = new AppInfo();
        appInfo.version = myVersionName;
        appInfo.deviceId = DeviceIds.getDeviceId();
        appInfo.language = context.getResources().getConfiguration().locale.getLanguage();
        appInfo.platform = decryptString(1, '\0', 94).intern();
        appInfo.osVersion = Build.VERSION.RELEASE;
        appInfo.network = PhoneInfo.getInstance().getCarrier();
        appInfo.device = DeviceInfo.getDeviceModel();

        return Observable.just(appInfo);
    }

    @Override
    public final Observable<AppInfo.ScreenState> tryAgainIntent() {
        // Both inputs emit once, so this emits a single AppInfoCombiner value that TryAgainMapper
        // reuses for every click.
        Observable combined = Observable.combineLatest(appInfoIntent(),
                loadGamingIntent(),
                AppInfoCombiner.INSTANCE);
        if (tryAgainButton == null) {
            throw new NullPointerException("view == null");
        }
        Observable clicks = new ButtonClicks(tryAgainButton);
        // Each retry click is mapped to a new inner stream; with unbounded concurrency,
        // overlapping clicks are all merged rather than dropped or cancelled.
        return clicks.flatMap(new TryAgainMapper(combined), false,
                Integer.MAX_VALUE,
                Observable.bufferSize());
    }

    @Override
    public final Observable<AppInfo.ScreenState> screenLoadIntent() {
        // Same pattern as tryAgainIntent, but it listens to clicks on the whole root view and
        // combines through ScreenCombiner.
        Observable combined = Observable.combineLatest(appInfoIntent(), loadGamingIntent(), ScreenCombiner.INSTANCE);
        View view = rootView;
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        Observable clicks = new ViewClicks(view);
        return clicks.flatMap(new ScreenLoadMapper(combined), false,
                Integer.MAX_VALUE,
                Observable.bufferSize());
    }

    @Override
    public final void renderState(GamingContract.Result viewResult) {
        // Every result starts by hiding the empty view and spinner and showing the list; the error
        // branches below undo this.
        View[] views = new View[]{emptyView, loadingProgressBar};
        ViewVisibility.setVisibility(false, views);
        ViewVisibility.setVisibility(true, recyclerView);

        if (viewResult.data != null) {
            Logger.log(decryptString(17, '\0', 95).intern(), decryptString(31, '\ufc25', 112).intern());

            DataEntity dataEntity = viewResult.data.entity;

            // Opens the URL from the data entity, or a fixed fallback string when the entity is
            // null. The same value is stored in lastDataValue so a later adapter build gets it.
            AppUtils.openUrl(context, dataEntity != null ? dataEntity.data.url : decryptString(4, '\0', 9).intern());

            if (dataEntity != null) {
                lastDataValue = dataEntity.data.url;
            } else {
                lastDataValue = decryptString(4, '\0', 9).intern();
            }
        }

        if (viewResult.dataError != null) {
            Logger.log(decryptString(17, '\0', 95).intern(), decryptString(12, '\0', 143).intern() + viewResult.dataError.toString());
            // A data error only hides the spinner; the list stays visible.
            loadingProgressBar.setVisibility(View.GONE);

        }

        if (viewResult.listResult != null) {
            Logger.log(decryptString(17, '\0', 95).intern(), decryptString(26, '\u3671', 155).intern());
            View[] viewsSecond = new View[]{emptyView, loadingProgressBar};
            ViewVisibility.setVisibility(false, viewsSecond);

            List<SlidersEntity> sliders = viewResult.listResult.sliders;
            List<GamesEntity> gameEntries = viewResult.listResult.games;
            List<LogosEntity> logos = viewResult.listResult.logos;

            ArrayList<GameListEntity> lastGameList = new ArrayList<>();
            // Only the first slider's games feed the game list adapter; with no sliders it gets an
            // empty list. The cast assumes gameList is an ArrayList.
            if (!sliders.isEmpty())
                lastGameList = (ArrayList<GameListEntity>) sliders.get(0).gameList;

            for (int i = 0; i < gameEntries.size(); i++) {
                allGameList.addAll(gameEntries.get(i).gameList);
            }

            if (gamesLoaded) {
                filteredGameList = new ArrayList<>();
                for (GameListEntity list : allGameList) {
                    // Keeps the first occurrence of each gameId, so a game listed in two
                    // categories appears once, at its first position.
                    if (containsGameId(filteredGameList, (int) list.gameId))
                        continue;
                    String provider = list.subProviderName;
                    // Read again for every game, so a connection change during the loop can filter
                    // later games differently.
                    String connectionType = AppUtils.getConnectionType(context);
                    int connectionIndex;
                    // The hash case only narrows the choice and equals confirms it; a different
                    // string with the same hash falls to -1, which blocks nothing.
                    switch (connectionType.hashCode()) {
                        case 2433880:
                            connectionIndex = connectionType.equals(decryptString(4, '\u54ff', 0).intern()) ? 1 : -1;
                            break;
                        case 3387192:
                            connectionIndex = connectionType.equals(decryptString(4, '\0', 9).intern()) ? 0 : -1;
                            break;
                        case 96965648:
                            connectionIndex = connectionType.equals(decryptString(5, '\0', 13).intern()) ? 2 : -1;
                            break;
                        case 960059998:
                            connectionIndex = connectionType.equals(decryptString(8, '\0', 18).intern()) ? 3 : -1;
                            break;
                        default:
                            connectionIndex = -1;
                            break;
                    }
                    // each connection type excludes its own set of sub-providers
                    boolean blocked;
                    // Index 0 and 1 block two sub-provider names, index 2 and 3 block one each,
                    // and an unknown connection type keeps every game.
                    switch (connectionIndex) {
                        case 0:
                        case 1:
                            blocked = provider.equalsIgnoreCase(decryptString(14, '\0', 26).intern())
                                    || provider.equalsIgnoreCase(decryptString(8, '\0', 18).intern());
                            break;
                        case 2:
                            blocked = provider.equalsIgnoreCase(decryptString(8, '\0', 18).intern());
                            break;
                        case 3:
                            blocked = provider.equalsIgnoreCase(decryptString(14, '\0', 26).intern());
                            break;
                        default:
                            blocked = false;
                            break;
                    }
                    if (!blocked)
                        filteredGameList.add(list);
                }
                showGames(filteredGameList);
                // Returning here skips the adapter rebuild and the listError check for this
                // result.
                return;
            }

            // Looked up again so the new adapter is attached to the view in the current root.
            recyclerView = (BipRecyclerView) rootView.findViewById(R.id.recycler_view_gaming);

            // Replaces any earlier game list adapter on each list result; onHiddenChanged pauses
            // and resumes whichever is current.
            gameListAdapter = new AdapterRecyclerViewGameList(context, ThemeManager.getCurrent(), getFragmentManager(), lastGameList, gameEntries, logos, lastDataValue, loadTimeoutMs, new AdapterRecyclerViewGameList.Listener() {
                private static final long EXTRA_KEY_SEED = 7784870390993318551L;

                @Override
                public final void onListSelected(String listName, String viewType, String subProviderName) {
                    Intent intent = new Intent(context, BipGamingListActivity.class);
                    // The three extras are put in this order; each key is decoded on every call.
                    intent.putExtra(decodeExtraKey(new char[]{}).intern(), listName);
                    intent.putExtra(decodeExtraKey(new char[]{}).intern(), viewType);
                    intent.putExtra(decodeExtraKey(new char[]{}).intern(), subProviderName);
                    context.startActivity(intent);
                }

                @Override
                public final void onGameSelected(String appURL, String providerName) {
                    Intent intent = new Intent(context, PlayGameActivity.class);
                    // CLEAR_TOP reuses a running PlayGameActivity in the task instead of stacking
                    // another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(decodeExtraKey(new char[]{}).intern(), appURL);
                    intent.putExtra(decodeExtraKey(new char[]{}).intern(), providerName);
                    context.startActivity(intent);
                }

                // The first four decoded chars act as the key for the rest.
                private String decodeExtraKey(char[] encoded) {
                    // Decodes with the listener's seed, then XORs each char from index 4 on with
                    // chars[i % 4] and (i - 4) times the seed. The first four chars are dropped
                    // from the result, so an input shorter than four chars would make a negative
                    // length.
                    char[] chars = CharCipher.decode(EXTRA_KEY_SEED, encoded);
                    for (int i = 4; i < chars.length; i++) {
                        chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * EXTRA_KEY_SEED);
                    }
                    return new String(chars, 4, chars.length - 4);
                }
            });
            recyclerView.setAdapter(gameListAdapter);
        }

        if (viewResult.listError != null) {
            Logger.log(decryptString(17, '\0', 95).intern(), decryptString(26, '\u80d8', 181).intern() + viewResult.listError.toString());
            loadingProgressBar.setVisibility(View.GONE);
            // Unlike a data error, a list error shows the empty view with its retry button and
            // hides the list.
            emptyView.setVisibility(View.VISIBLE);
            ViewVisibility.setVisibility(false, recyclerView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager is null before onCreateView; the earlier saved state is then put in
        // the Bundle unchanged.
        if (layoutManager != null)
            savedListState = layoutManager.onSaveInstanceState();
        outState.putParcelable(decryptString(14, '\0', 207).intern(), savedListState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // restore RecyclerView state
        if (savedListState != null) {
            // Restored on every resume while a state is saved, which resets the scroll position to
            // the last saved one.
            layoutManager.onRestoreInstanceState(savedListState);
        }
    }

    /**
     * Delivered on the main thread, because it starts activities and reads context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameDataEvent event) {
        // The empty anonymous subclass captures the generic type for the JSON converter.
        Type type = new TypeCapture<GameListEntity>() {
        }.type;
        JsonConverter converter = new JsonConverter();

        String json = event.json;
        GameListEntity data = (GameListEntity) (json != null ? converter.fromJson(new StringReader(json), type) : null);
        // Missing JSON or a payload that parses to null is ignored with no navigation or logging.
        if (data == null) return;
        // Logs the game event and screen only when the event has not been tracked, which keeps a
        // repeated event from logging twice.
        if (!event.tracked) {
            AnalyticsTracker.logEvent(context, decryptString(8, '\u5f6d', 40).intern(),
                    new Pair[]{Pair.create(decryptString(9, '\ubc4f', 48).intern(), data.title),
                            Pair.create(decryptString(6, '\0', 57).intern(), Long.valueOf(data.gameId))});
            Analytics.logScreen(decryptString(8, '\u5f6d', 40).intern());
        }

        String url = data.gmUrl;
        // Parsed as empty OR (no matching prefix AND no matching substring): those URLs go through
        // the extra-based web view start, and the rest go as the intent's data Uri.
        if (TextUtils.isEmpty(url) || !url.startsWith(decryptString(3, '\0', 221).intern())
                && !url.contains(decryptString(15, '\u0bc1', 224).intern())) {
            Intent intentWeb = new Intent(context, SAACWebViewActivity.class);
            intentWeb.putExtra(decryptString(3, '\0', 265).intern(), url);
            startActivity(intentWeb);
        } else {
            // Uses the action, data, context and class constructor, so the explicit component is
            // set and the action string only labels the intent.
            startActivity(new Intent(decryptString(26, '\0', 239).intern(), Uri.parse(url), context, SAACWebViewActivity.class));
        }

        ChatRecord.ChatRecordBuilder recordBuilder = new ChatRecord.ChatRecordBuilder();
        String recordName = decryptString(14, '\ueb97', 268).intern();
        // Each decoded value is guarded against null so the builder never stores a null name, url
        // or action.
        recordBuilder.name = recordName == null ? "" : recordName;
        String recordUrl = decryptString(9, '\0', 282).intern();
        recordBuilder.url = recordUrl == null ? "" : recordUrl;
        String recordAction = decryptString(9, '\ubc4f', 48).intern();
        recordBuilder.action = recordAction == null ? "" : recordAction;
        // add returns the builder it uses, so the result is reassigned before build.
        recordBuilder = recordBuilder.add(decryptString(10, '\0', 291).intern(), data.title);
        Analytics.logRecord(recordBuilder.build());
    }

    @Override
    public final ComponentProvider getComponent() {
        context = getActivity();
        gameProvider = ServiceLocator.get(GameProviderApi.class);
        // Sets the session key and server URL before injection, so the provider has them when the
        // gaming component is built. The cast throws if the located provider is not a
        // GameProvider.
        gameProvider.setSessionKey(SessionKeys.create(decryptString(10, '\0', 63).intern()));
        gameProvider.setServerUrl(ServerUri.url);
        ((BipApplication) context.getApplicationContext()).getAppComponent().inject((GameProvider) gameProvider);
        return ((BipApplication) context.getApplicationContext()).getAppComponent().getGamingComponent();
    }

    /**
     * Static helper for callers outside the listener. NEW_TASK lets the start work even from a
     * context that is not an activity. The provider name goes under the same key arguments as the
     * web view URL extra.
     */
    public static void startGame(BipGamingFragment fragment, final String appURL, final String providerName) {
        final Intent intent = new Intent(fragment.context, PlayGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decryptString(14, '\0', 301).intern(), appURL);
        intent.putExtra(decryptString(3, '\0', 265).intern(), providerName);
        fragment.context.startActivity(intent);
    }

    private static char[] decodeKeys;
    private static long decodeSeed;

    static {
        initKeys();
    }

    /**
     * Returns the stream unchanged; wrapTransformer below is identical.
     */
    public static ObservableSource castTransformer(Observable stream) {
        return stream;
    }

    public static ObservableSource wrapTransformer(Observable stream) {
        return stream;
    }

    /**
     * Pairs the two inputs into a ScreenState; buildViewState below does the same.
     */
    public static AppInfo.ScreenState newViewState(AppInfo appInfo, GamingContract.LoadParams loadParams) {
        AppInfo.ScreenState screenState = new AppInfo.ScreenState();
        screenState.loadParams = loadParams;
        screenState.appInfo = appInfo;
        return screenState;
    }

    public static AppInfo.ScreenState buildViewState(AppInfo appInfo, GamingContract.LoadParams loadParams) {
        AppInfo.ScreenState screenState = new AppInfo.ScreenState();
        screenState.loadParams = loadParams;
        screenState.appInfo = appInfo;
        return screenState;
    }

    // Decodes a string from the encoded char table.
    private static String decryptString(int length, char startKey, int offset) {
        char[] data = new char[length];
        for (int c = 0; c < length; c++) {
            data[c] = (char) (decodeKeys[offset + c] ^ c * decodeSeed ^ startKey);
        }
        return new String(data);
    }

    /**
     * Runs from the static initializer, so the seed and table are set before any field initializer
     * or method calls decryptString.
     */
    static void initKeys() {
        decodeSeed = 3132576542465517292L;
        decodeKeys = new char[]{};
    }
}
