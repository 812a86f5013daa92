/*
 * Shows sticker packs in a ViewPager with a tab bar, optionally with a market page ahead of the
 * packs, and has a second mode that searches stickers word by word. load() stores the market flag,
 * the pack id to open and the theme, starts the sticker service loads, registers on the EventBus
 * and, if stickers are already present, builds the pages through refreshPages; a later
 * PacksUpdatedEvent does the same. search() splits a query into words and loads them one at a
 * time: loadWordStickers subscribes a WordSearchSource whose result comes back through
 * cacheEntity, which stores it, adds the word to the WordScroller and starts the next pending
 * word. Bus events go to the StickerBrowserListener; clearStickers unregisters, and detaching
 * clears the search subscriptions.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.bipwordscroller.WordScroller;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sysabex.bip.logger.AppLogger;
import o.BipTheme;
import com.sysabex.biputil.glide.GlideRequests;
import o.LoadStickersCallable;
import o.MyStickersRepository;
import o.ObservableFactory;
import o.PackViewsRefreshEvent;
import o.PacksUpdatedEvent;
import o.PreviewSendEvent;
import o.SearchChangedEvent;
import o.ServiceLocator;
import o.StickerLongPressedEvent;
import o.StickersErrorConsumer;
import o.StickersLoadedConsumer;
import o.StringCipher;
import o.StringMatcher;
import o.TabCountChangedEvent;
import o.TabSelectionListener;
import o.TextNormalizer;
import o.WordLoadErrorConsumer;
import o.WordLoadedConsumer;
import o.WordSearchSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.Single;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Registers itself as the pager's page-change listener in refreshPages, so page selection and
 * scroll-state changes drive tab selection and pack-view refreshes.
 */
public class StickerBrowserView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    // Key table used by decodeString.
    private static int[] decodeKey = {-916494016, 1930870042, 1088550953, -1939462866, -514647153, 659390165,
            1630696324, -1122849623, -1589857808, 2019387930, -1302486854, 2061979731, 1495698220, 1081912572,
            -719979776, 611366794, -1304600470, 1775198771};
    // Counters stepped by the control-flow checks throughout this class.
    private static int counterA = 1;

    private static int counterB;

    private LinearLayout pagerContainer;
    private View noMatchSection;
    public ViewPager pager;
    private StickerTabbar tabbar;
    private ProgressBar progressBar;
    /**
     * Display packs from the sticker service, reloaded by load and refreshPages; onPageSelected
     * indexes it by page position, minus one when the market page comes first.
     */
    public List<StickersEntity> entities;
    /**
     * In market mode this adapter is created once and reused; otherwise refreshPages replaces it
     * on every call.
     */
    private StickerPagerAdapter pagerAdapter = null;
    private StickerBrowserListener browserListener;
    /**
     * Pack id given to load; when set, load and refreshPages open that pack instead of the default
     * tab.
     */
    private String currentWord = null;
    /**
     * When true, pager page 0 is the market view and every pack page index is one higher than its
     * index in entities.
     */
    public Boolean hasMarketTab = false;
    /**
     * Theme passed on to every pack view and market view this browser creates.
     */
    public BipTheme listener;
    /**
     * Holds the word-search subscriptions; created in initViews, so search must not run before
     * construction finishes.
     */
    private CompositeDisposable subscriptions;

    private WordScroller wordScroller;
    private StickerPackView wordPackView;
    /**
     * Words of the current query not searched yet, in query order; the head is the word being
     * loaded.
     */
    private ArrayList<String> pendingWords;
    /**
     * Word to matched pack, filled only for words that found at least one sticker; replaced by
     * each new search.
     */
    private Map<String, StickersEntity> wordStickers;
    /**
     * The exact String instance being searched; cacheEntity compares against it by identity and
     * resets it to null once a result is taken.
     */
    private String loadingWord;

    /**
     * Shows the cached pack for the tapped word; the scroller only holds words that cacheEntity
     * stored in wordStickers first.
     */
    private WordScroller.Listener wordScrollerListener = new WordScroller.Listener() {
        @Override
        public void onWordSelected(String word) {
            StickersEntity wordEntity = wordStickers.get(word);
            wordPackView.setEntity(wordEntity, listener);
            refreshPackViews();
        }
    };

    /**
     * Both constructors run the same setup so code-built and layout-inflated browsers behave
     * alike.
     */
    public StickerBrowserView(Context context) {
        super(context);
        initViews();
    }

    public StickerBrowserView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    /** The browser's subscriptions (its word searches), cleared when its fragment's view goes. */
    public CompositeDisposable getDisposables() {
        return subscriptions;
    }

    public void setStickerBrowserViewListener(StickerBrowserListener l) {
        int i = counterA + 47;
        counterB = i % 128;
        if ((i % 2 != 0 ? 'a' : 30) != 'a') {
            this.browserListener = l;
        } else {
            this.browserListener = l;
            ((Object) null).hashCode();
        }
    }

    /**
     * Inflates the browser layout into this view, binds its children, loads the no-match image and
     * selects a default pack.
     */
    private void initViews() {
        final View alView = inflate(getContext(), R.layout.rm_browser_view, this);

        wordScroller = alView.findViewById(R.id.wordScroller);
        wordScroller.setWordScrollerListener(wordScrollerListener);
        wordPackView = alView.findViewById(R.id.packViewForWord);
        pager = alView.findViewById(R.id.rmStickerPackPager);
        // Puts an 80-pixel gap between neighbouring pages.
        pager.setPageMargin(80);
        tabbar = alView.findViewById(R.id.rm_stickerBrowserTabContainer);
        progressBar = alView.findViewById(R.id.rm_progressBar);
        pagerContainer = alView.findViewById(R.id.rm_pagerContainer);
        ImageView imgNoMatch = alView.findViewById(R.id.img_no_match);
        noMatchSection = alView.findViewById(R.id.section_no_match);
        // Glide is bound to the application context, so the image request is not tied to this
        // view's activity.
        GlideRequests glideRequests = (GlideRequests) Glide.with(getContext().getApplicationContext());
        glideRequests.load(R.drawable.no_sticker_matched).into(imgNoMatch);
        // Runs while hasMarketTab is still false, so no market offset is added; if the service
        // finds no pack for this id, nothing changes.
        selectStickerById(decodeString(new int[]{834348152, 1202547202, -845521037, -1273867687}, 6).intern());
        subscriptions = new CompositeDisposable();
        int i = counterB + 77;
        counterA = i % 128;
        int i2 = i % 2;
    }

    /**
     * z is the market flag, str the pack id to open and bipTheme the theme for created views.
     * Pages are built here only when the service already has myStickers; otherwise the progress
     * bar stays until PacksUpdatedEvent arrives.
     */
    public final void load(boolean z, String str, BipTheme bipTheme) {
        this.currentWord = str;
        this.hasMarketTab = Boolean.valueOf(z);
        this.listener = bipTheme;
        MyStickersRepository myStickersRepository = ServiceLocator.get(MyStickersRepository.class);
        MyStickersService service = myStickersRepository.getService(getContext().getApplicationContext());
        // Results and errors of this load go to the shared consumers, not to this view.
        ObservableFactory.wrap(service.loadStickers()).subscribe(StickersLoadedConsumer.INSTANCE, StickersErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The deferred load runs on subscribe; its values are ignored and its errors go to
        // RxJava's missing-error handler.
        ObservableFactory.wrap(Observable.defer(new LoadStickersCallable(service))).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Taken now so onPageSelected has a list; refreshPages replaces it when pages are built.
        this.entities = myStickersRepository.getService(getContext().getApplicationContext()).getDisplayStickers();
        // The tab bar is hidden when there is no market tab.
        if ((!z ? (char) 84 : 15) == 15) {
            this.tabbar.setVisibility(View.GONE);
            int i = counterA + 21;
            counterB = i % 128;
            int i2 = i % 2;
        }
        // Stickers already loaded: build the pages now and swap the progress bar for the pager.
        if ((myStickersRepository.getService(getContext().getApplicationContext()).myStickers != null ? 'U' : '8') != '8') {
            int i3 = counterB + 79;
            counterA = i3 % 128;
            int i4 = i3 % 2;
            refreshPages();
            this.progressBar.setVisibility(View.GONE);
            this.pagerContainer.setVisibility(View.VISIBLE);
            if (this.currentWord != null) {
                selectStickerById(this.currentWord);
            }
        }
        // EventBus rejects a second register of the same subscriber, so load must not run again
        // until clearStickers has unregistered this view.
        EventBus.getDefault().register(this);
        updateTabCount();
    }

    /**
     * Sets the market label to the pending-sticker count: hidden at 0, the number for 1 to 9, and
     * a fixed encoded text above 9 (count 3 shows "3", count 12 shows the fixed text).
     */
    private void updateTabCount() {
        int i = counterB + 75;
        counterA = i % 128;
        if ((i % 2 == 0 ? '(' : (char) 11) != '(') {
            if (this.tabbar == null) {
                return;
            }
        } else {
            StickerTabbar stickerTabbar = this.tabbar;
            ((Object) null).hashCode();
            if (stickerTabbar == null) {
                return;
            }
        }
        // Without a market label (no market tab) there is nothing to update.
        if (this.tabbar.marketLabel == null) {
            return;
        }
        int countPending = ServiceLocator.get(MyStickersRepository.class).getService(getContext()).countPending();
        int visibility;
        if (countPending == 0) {
            int i2 = counterA + 39;
            counterB = i2 % 128;
            int i3 = i2 % 2;
            visibility = View.GONE;
            int i4 = counterB + 21;
            counterA = i4 % 128;
            int i5 = i4 % 2;
        } else {
            visibility = View.VISIBLE;
        }
        this.tabbar.marketLabel.setVisibility(visibility);
        this.tabbar.marketLabel.setText(countPending > 9 ? decodeString(new int[]{-121335990, 742890730}, 2).intern() : String.valueOf(countPending));
    }

    /**
     * Each call first hides the no-match section and shows the pager container, undoing what a
     * previous search with no results set.
     */
    public final void search(String query) {
        noMatchSection.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
        if ((query != null ? '1' : 'N') == '1' && !query.equals("")) {
            // A fresh map drops results of the previous query; a search still running for it is
            // ignored by cacheEntity because loadingWord now refers to a new String instance.
            this.wordStickers = new HashMap<>();
            // For a three-word query, pendingWords becomes the three words in order and only the
            // first is loaded here; cacheEntity starts the second and third in turn.
            this.pendingWords = new ArrayList<>(Arrays.asList(query.split(decodeString(new int[]{-1023548357, -1601714852}, 1).intern())));

            if (!this.pendingWords.isEmpty()) {
                int i = counterB + 47;
                counterA = i % 128;
                int i2 = i % 2;
                loadWordStickers(getContext().getApplicationContext(), this.pendingWords.get(0));
            }
            this.wordScroller.setVisibility(View.VISIBLE);
            WordScroller wordScroller = this.wordScroller;
            // Words from the previous query are removed from the scroller only when its container
            // exists.
            if ((wordScroller.container != null ? 'L' : 4) != 4) {
                int i3 = counterB + 95;
                counterA = i3 % 128;
                int i4 = i3 % 2;
                wordScroller.container.removeAllViews();
                wordScroller.words.clear();
            }
            // Word mode shows the scroller and the single word pack view and hides the tab bar and
            // pager; a null or empty query restores the pack browsing views below.
            this.wordPackView.setVisibility(View.VISIBLE);
            this.tabbar.setVisibility(View.GONE);
            this.pager.setVisibility(View.GONE);
            return;
        }
        this.wordScroller.setVisibility(View.GONE);
        this.wordPackView.setVisibility(View.GONE);
        this.tabbar.setVisibility(View.VISIBLE);
        this.pager.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters from the bus; in market mode it also adds every pack id in allStickers to the
     * service and posts TabCountChangedEvent. Since this view is already unregistered, only other
     * subscribers receive that event.
     */
    public final void clearStickers() {
        int i = counterA + 109;
        counterB = i % 128;
        if (i % 2 != 0) {
            EventBus.getDefault().unregister(this);
            boolean booleanValue = this.hasMarketTab.booleanValue();
            int i2 = 14 / 0;
            if (!booleanValue) {
                return;
            }
        } else {
            EventBus.getDefault().unregister(this);
            if (!this.hasMarketTab.booleanValue()) {
                return;
            }
        }
        MyStickersService service = ServiceLocator.get(MyStickersRepository.class).getService(getContext());
        if ((service.allStickers != null ? 'X' : 'Z') == 'X') {
            int i2 = counterB + 63;
            counterA = i2 % 128;
            int i3 = i2 % 2;
            Iterator<StickersEntity> it = service.allStickers.iterator();
            while ((it.hasNext() ? '^' : 'W') != 'W') {
                int i4 = counterA + 93;
                counterB = i4 % 128;
                if ((i4 % 2 != 0 ? '.' : 26) != '.') {
                    service.addStickerId(it.next().getId());
                } else {
                    service.addStickerId(it.next().getId());
                    int length = ((Object[]) null).length;
                }
            }
        }
        EventBus.getDefault().post(new TabCountChangedEvent());
    }

    /**
     * Recomputes the market label whenever any subscriber reports a tab-count change.
     */
    @Subscribe
    public void onEvent(TabCountChangedEvent tabCountChangedEvent) {
        int i = counterB + 5;
        counterA = i % 128;
        boolean z = false;
        if ((i % 2 == 0 ? '?' : 7) == '?') {
            z = true;
        }
        updateTabCount();
        if (!z) {
            int i2 = counterA + 25;
            counterB = i2 % 128;
            int i3 = i2 % 2;
        } else {
            int i2 = 81 / 0;
        }
    }

    /**
     * Resets the item alpha of the attached pack views on request.
     */
    @Subscribe
    public void onEvent(PackViewsRefreshEvent packViewsRefreshEvent) {
        int i = counterA + 1;
        counterB = i % 128;
        int i2 = i % 2;
        refreshPackViews();
        int i3 = counterA + 59;
        counterB = i3 % 128;
        if ((i3 % 2 != 0 ? 'S' : 'K') != 'K') {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * The query is forwarded only in market mode and only while a listener is set.
     */
    @Subscribe
    public void onEvent(SearchChangedEvent searchChangedEvent) {
        int i = counterA + 111;
        counterB = i % 128;
        if (i % 2 != 0) {
            StickerBrowserListener l = this.browserListener;
            int length = ((Object[]) null).length;
            if (l == null) {
                return;
            }
        } else if (this.browserListener == null) {
            return;
        }
        if (this.hasMarketTab.booleanValue()) {
            int i2 = counterB + 117;
            counterA = i2 % 128;
            int i3 = i2 % 2;
            this.browserListener.onSearchChanged(searchChangedEvent.query);
            int i4 = counterA + 113;
            counterB = i4 % 128;
            int i5 = i4 % 2;
        }
    }

    /**
     * Completes the part of load that waits for stickers: builds the pages and hides the progress
     * bar.
     */
    @Subscribe
    public void onEvent(PacksUpdatedEvent packsUpdatedEvent) {
        int i = counterA + 37;
        counterB = i % 128;
        int i2 = i % 2;
        refreshPages();
        this.progressBar.setVisibility(View.GONE);
        this.pagerContainer.setVisibility(View.VISIBLE);
        int i3 = counterB + 47;
        counterA = i3 % 128;
        if ((i3 % 2 != 0 ? '3' : 'I') == 'I') {
            ((Object) null).hashCode();
        }
    }

    /**
     * Without a market tab the previewed sticker and its source go to onStickerSelected; with a
     * market tab the listener is only told the market is no longer visible.
     */
    @Subscribe
    public void onEvent(PreviewSendEvent previewSendEvent) {
        int i = counterA + 121;
        counterB = i % 128;
        if (i % 2 != 0) {
            StickerBrowserListener l = this.browserListener;
            int length = ((Object[]) null).length;
            if (l == null) {
                return;
            }
        } else if (this.browserListener == null) {
            return;
        }
        if (!this.hasMarketTab.booleanValue()) {
            int i2 = counterA + 17;
            counterB = i2 % 128;
            if (i2 % 2 != 0) {
                this.browserListener.onStickerSelected(previewSendEvent.sticker, previewSendEvent.source);
                int i3 = 74 / 0;
                return;
            }
            this.browserListener.onStickerSelected(previewSendEvent.sticker, previewSendEvent.source);
            return;
        }
        this.browserListener.onMarketVisibilityChanged(false);
        int i2 = counterA + 35;
        counterB = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Mirrors the preview handler: market mode reports the market hidden, otherwise the sticker
     * and its pack id go to onStickerLongPressed.
     */
    @Subscribe
    public void onEvent(StickerLongPressedEvent stickerLongPressedEvent) {
        int i = counterB + 93;
        counterA = i % 128;
        if (i % 2 != 0) {
            if (this.browserListener == null) {
                return;
            }
        } else {
            StickerBrowserListener l = this.browserListener;
            int i2 = 49 / 0;
            if (l == null) {
                return;
            }
        }
        if (this.hasMarketTab.booleanValue()) {
            this.browserListener.onMarketVisibilityChanged(false);
            int i2 = counterA + 89;
            counterB = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        int i2 = counterB + 45;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        this.browserListener.onStickerLongPressed(stickerLongPressedEvent.sticker, stickerLongPressedEvent.packId);
    }

    /**
     * Looks the pack up by id and opens its page; an unknown id leaves the pager as it is.
     */
    private void selectStickerById(String id) {
        int i = counterA + 105;
        counterB = i % 128;
        MyStickersRepository instance;
        StickersEntity findById;
        if (i % 2 == 0) {
            instance = ServiceLocator.get(MyStickersRepository.class);
            findById = instance.getService(getContext().getApplicationContext()).findById(id);
            if (findById == null) {
                return;
            }
        } else {
            instance = ServiceLocator.get(MyStickersRepository.class);
            findById = instance.getService(getContext().getApplicationContext()).findById(id);
            int length = ((Object[]) null).length;
            if (findById == null) {
                return;
            }
        }
        // Page index is the pack's position in the display list; with the market tab a pack at
        // index 2 opens page 3. A pack missing from that list gives -1, which becomes page 0 with
        // the market tab.
        int index = instance.getService(getContext().getApplicationContext()).getDisplayStickers().indexOf(findById);
        if (this.hasMarketTab) {
            // The market page sits before the first pack.
            index++;
            int i2 = counterB + 85;
            counterA = i2 % 128;
            int i3 = i2 % 2;
        }
        this.pager.setCurrentItem(index);
        // The tab bar is selected by the same id, keeping tabs and pages in step.
        this.tabbar.selectTab(id);
    }

    /**
     * Every change of scroll state resets all attached pack views.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
        int i2 = counterB + 47;
        counterA = i2 % 128;
        if ((i2 % 2 == 0 ? '\r' : 'Y') != 'Y') {
            refreshPackViews();
            ((Object) null).hashCode();
            return;
        }
        refreshPackViews();
    }

    /**
     * Tells the listener first, then resets item alpha on each pager child that is a
     * StickerPackView; the market view and pages not attached to the pager are skipped.
     */
    public final void refreshPackViews() {
        if ((this.browserListener != null ? '%' : 11) != 11) {
            this.browserListener.onBrowserClosed();
        }
        int childCount = this.pager.getChildCount();
        int i = 0;
        while ((i < childCount ? '+' : 29) == '+') {
            int i2 = counterA + 17;
            counterB = i2 % 128;
            int i3 = i2 % 2;
            View childAt = this.pager.getChildAt(i);
            if ((childAt instanceof StickerPackView ? 'H' : '0') != '0') {
                int i4 = counterA + 105;
                counterB = i4 % 128;
                int i5 = i4 % 2;
                ((StickerPackView) childAt).resetItemAlpha();
                int i6 = counterB + 119;
                counterA = i6 % 128;
                int i7 = i6 % 2;
            }
            i++;
        }
    }

    /**
     * The scroll offsets are read but not acted upon.
     */
    @Override
    public final void onPageScrolled(int i, float position, int positionOffsetPixels) {
        int i2 = counterB + 65;
        counterA = i2 % 128;
        if (position > 0.0f) {
            int i3 = counterB + 33;
            counterA = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        int i3 = counterB + 75;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Page 0 with the market tab clears the tab selection; any other page is mapped back to its
     * pack (market page 3 is pack 2), whose tab is selected and whose stickers start loading.
     */
    @Override
    public final void onPageSelected(int i) {
        int i2 = counterB + 87;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        if (!this.hasMarketTab || i != 0) {
            if (this.hasMarketTab.booleanValue()) {
                int i4 = counterA + 7;
                counterB = i4 % 128;
                if (i4 % 2 == 0) {
                    i--;
                } else {
                    i += 18;
                }
            }
            StickersEntity stickersEntity = this.entities.get(i);
            this.tabbar.selectTab(stickersEntity.getId());
            StickerPagerAdapter stickerPagerAdapter = (StickerPagerAdapter) this.pager.getAdapter();
            StickerPackView stickerPackView;
            if (stickerPagerAdapter == null) {
                stickerPackView = null;
            } else {
                int i5 = counterA + 113;
                counterB = i5 % 128;
                if (i5 % 2 != 0) {
                    // Creates and caches the pack view if the adapter has not built it yet, so
                    // selection can load a page that is not instantiated.
                    stickerPackView = stickerPagerAdapter.getPackView(Integer.valueOf(i));
                    int i6 = 65 / 0;
                } else {
                    stickerPackView = stickerPagerAdapter.getPackView(Integer.valueOf(i));
                }
            }
            if (stickerPackView != null) {
                stickerPackView.loadStickers(this.listener);
            }
            return;
        }
        int i4 = counterB + 37;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        // An empty id selects no pack tab while the market page is shown.
        this.tabbar.selectTab("");
    }

    /**
     * Reloads the display packs and rebuilds tabs and pager; a null list leaves everything as it
     * was.
     */
    public final void refreshPages() {
        MyStickersRepository instance = ServiceLocator.get(MyStickersRepository.class);
        this.entities = instance.getService(getContext().getApplicationContext()).getDisplayStickers();
        if (this.entities != null) {
            int i = counterB + 5;
            counterA = i % 128;
            int i2 = i % 2;
            this.tabbar.setEntities(this.entities);
            if (this.hasMarketTab.booleanValue()) {
                int i3 = counterA + 99;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                // Later calls reuse this first adapter and do not pass it the reloaded list.
                if (this.pagerAdapter == null) {
                    // The last argument is false here, so getCount returns 1 and the pager holds
                    // only the market page.
                    this.pagerAdapter = new StickerPagerAdapter(this.entities, Boolean.TRUE, getContext(), !this.hasMarketTab.booleanValue());
                    this.pager.setOnPageChangeListener(this);
                    this.pager.setAdapter(this.pagerAdapter);
                }
                if (this.currentWord != null) {
                    selectStickerById(this.currentWord);
                } else {
                    this.tabbar.selectTab("");
                    int i5 = counterB + 25;
                    counterA = i5 % 128;
                    int i6 = i5 % 2;
                }
            } else {
                // Without a market tab a new adapter is built each time, with one page per display
                // pack.
                this.pagerAdapter = new StickerPagerAdapter(this.entities, this.hasMarketTab, getContext(), true ^ this.hasMarketTab.booleanValue());
                this.pager.setOnPageChangeListener(this);
                this.pager.setAdapter(this.pagerAdapter);
                // The default pack decides the start page: with at least one sticker page 0 and
                // its tab are selected; with none (or no default pack) page 1 and another fixed
                // tab, both without animation.
                MyStickersService service = instance.getService(getContext().getApplicationContext());
                int size;
                if (service.defaultEntity == null) {
                    int i3 = counterA + 101;
                    counterB = i3 % 128;
                    int i4 = i3 % 2;
                    size = 0;
                } else {
                    size = service.defaultEntity.getStickers().size();
                }
                if (size > 0) {
                    this.tabbar.selectTab(decodeString(new int[]{834348152, 1202547202, -845521037, -1273867687}, 6).intern());
                    this.pager.setCurrentItem(0, false);
                } else {
                    this.tabbar.selectTab(decodeString(new int[]{1989311953, -431107427, -724570930, -933315927}, 7).intern());
                    this.pager.setCurrentItem(1, false);
                }
            }
            // A new tab listener is attached on every rebuild, bound to this view and the
            // repository.
            this.tabbar.setTabBarListener(new TabSelectionListener(this, instance));
        }
        int i5 = counterB + 73;
        counterA = i5 % 128;
        if (i5 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Clearing disposes the running word searches but keeps the container usable, so a later
     * search after reattaching still works.
     */
    @Override
    protected void onDetachedFromWindow() {
        int i = counterA + 123;
        counterB = i % 128;
        int i2 = i % 2;
        try {
            this.subscriptions.clear();
            super.onDetachedFromWindow();
            int i3 = counterB + 125;
            counterA = i3 % 128;
            int i4 = i3 % 2;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Marks this String instance as the one awaited, runs the word search and routes its result
     * back through WordLoadedConsumer with the same instance. The subscription sits in
     * subscriptions so detaching cancels it.
     */
    private void loadWordStickers(Context context, String word) {
        this.loadingWord = word;
        WordSearchSource wordSearchSource = new WordSearchSource(context, word);
        Single source = ObservableFactory.wrapSource(Single.fromCallable(wordSearchSource));
        this.subscriptions.add(source.subscribe(new WordLoadedConsumer(this, word), WordLoadErrorConsumer.INSTANCE));
        int i = counterB + 75;
        counterA = i % 128;
        int i2 = i % 2;
    }

    /**
     * Resets pack views, then opens the given pack's page without animation (shifted by one with
     * the market tab). With no pack and a market tab it goes to the start of the pager; with no
     * pack and no market tab it asks the listener to go back.
     */
    public static void selectEntity(StickerBrowserView stickerBrowserView, MyStickersRepository myStickersRepository, StickersEntity stickersEntity) {
        stickerBrowserView.refreshPackViews();
        if ((stickersEntity == null ? '_' : '/') != '_') {
            int index = myStickersRepository.getService(stickerBrowserView.getContext().getApplicationContext()).getDisplayStickers().indexOf(stickersEntity);
            if (stickerBrowserView.hasMarketTab) {
                int i = counterB + 21;
                counterA = i % 128;
                int i2 = i % 2;
                index++;
            }
            stickerBrowserView.pager.setCurrentItem(index, false);
        } else if ((stickerBrowserView.hasMarketTab ? 'P' : 'N') == 'P') {
            int i2 = counterB + 63;
            counterA = i2 % 128;
            char c2 = i2 % 2 == 0 ? 'E' : 'P';
            ViewPager viewPager = stickerBrowserView.pager;
            if (c2 == 'P') {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(1, true);
            }
        } else if ((stickerBrowserView.browserListener != null ? '5' : '9') == '5') {
            stickerBrowserView.browserListener.onBrowseBack();
        }
    }

    /**
     * Takes one word's search result, stores it if it has stickers, and starts the next pending
     * word.
     */
    public static void cacheEntity(StickerBrowserView stickerBrowserView, String str, StickersEntity stickersEntity) {
        // Only the result for the word now loading is taken; results from an earlier query's
        // searches are dropped, and identity tells equal words from different queries apart.
        if (str != stickerBrowserView.loadingWord) {
            return;
        }
        // Cleared at once so a second delivery for the same word is dropped.
        stickerBrowserView.loadingWord = null;
        if (stickersEntity != null && !stickersEntity.getStickers().isEmpty()) {
            int i = counterB + 95;
            counterA = i % 128;
            if (i % 2 == 0) {
                stickerBrowserView.wordStickers.put(str, stickersEntity);
                stickerBrowserView.wordScroller.addWord(str);
                if (stickerBrowserView.wordStickers.size() == 0) {
                    stickerBrowserView.wordPackView.setEntity(stickersEntity, stickerBrowserView.listener);
                }
            } else {
                stickerBrowserView.wordStickers.put(str, stickersEntity);
                stickerBrowserView.wordScroller.addWord(str);
                // The first word that matches is also shown in the word pack view; later matches
                // only add scroller entries.
                if (stickerBrowserView.wordStickers.size() == 1) {
                    stickerBrowserView.wordPackView.setEntity(stickersEntity, stickerBrowserView.listener);
                }
            }
        }
        // Removal uses equals and drops only the first equal entry; for the query "a a" both
        // entries are searched, and the second result replaces the first in the map.
        stickerBrowserView.pendingWords.remove(str);
        if ((!stickerBrowserView.pendingWords.isEmpty() ? '$' : '7') != '7') {
            stickerBrowserView.loadWordStickers(stickerBrowserView.getContext().getApplicationContext(), stickerBrowserView.pendingWords.get(0));
        }
        // After the last word, an empty map means nothing matched: the no-match section replaces
        // the pager container. For a two-word query with no matches, this happens after the second
        // result.
        if (stickerBrowserView.pendingWords.isEmpty()) {
            if ((stickerBrowserView.wordStickers.size() == 0 ? 'Z' : 30) != 30) {
                int i2 = counterB + 125;
                counterA = i2 % 128;
                int i3 = i2 % 2;
                stickerBrowserView.noMatchSection.setVisibility(View.VISIBLE);
                stickerBrowserView.pagerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the throwable to the app log at error severity with a fixed tag and message.
     */
    public static void logError(Throwable th) {
        int i = counterA + 1;
        counterB = i % 128;
        if (i % 2 != 0) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decodeString(new int[]{-1909458843, -1247897115, 972590246, -1607694532, -2143382620, 1161898401, -575612408, -246170702, 667105530, -1962642618}, 121).intern(), decodeString(new int[]{-1042717531, -850044212, 1956603463, -1926205837, -904441458, 1103326744}, 58).intern(), th);
        } else {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decodeString(new int[]{-1909458843, -1247897115, 972590246, -1607694532, -2143382620, 1161898401, -575612408, -246170702, 667105530, -1962642618}, 18).intern(), decodeString(new int[]{-1042717531, -850044212, 1956603463, -1926205837, -904441458, 1103326744}, 10).intern(), th);
        }
        int i2 = counterA + 107;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 39 / 0;
        }
    }

    /**
     * Builds a pack of stickers whose tags match the normalised word; an entity with an empty list
     * is returned when nothing matches. Its id is a fixed prefix plus the lowercase word.
     */
    public static StickersEntity searchStickers(Context context, String str) {
        MyStickersService service = ServiceLocator.get(MyStickersRepository.class).getService(context);
        // Normalised with the key held by the service's event holder, then lowercased with the US
        // locale so the result does not depend on the device language.
        String lowerCase = TextNormalizer.normalize(service.eventHolder.getKey(), str).toLowerCase(Locale.US);
        StickersEntity stickersEntity = new StickersEntity();
        stickersEntity.setId(MyStickersService.decodeString('\u9084', 13, 280).intern() + lowerCase);
        List<Sticker> arrayList = new ArrayList<>();
        // Each sticker is added at most once per pack, since the tag loop breaks at its first
        // matching tag.
        for (StickersEntity stickers : service.allStickers) {
            Iterator<Sticker> it = stickers.getStickers().iterator();
            while (it.hasNext()) {
                int i3 = counterA + 91;
                counterB = i3 % 128;
                int i4 = i3 % 2;
                Sticker next = it.next();
                Iterator<String> tags = next.getTags().iterator();
                int i5 = counterA + 27;
                counterB = i5 % 128;
                int i6 = i5 % 2;
                while (tags.hasNext()) {
                    int i7 = counterA + 27;
                    counterB = i7 % 128;
                    int i8 = i7 % 2;
                    String tag = tags.next();
                    // Tags that are null, empty or too short are skipped; with the 2-character
                    // limit, a tag such as "ok" never matches.
                    if (tag != null && !tag.equals("")) {
                        int i9 = counterA + 79;
                        counterB = i9 % 128;
                        if (i9 % 2 != 0 ? tag.length() > 4 : tag.length() > 2) {
                            int distance = StringMatcher.Distance.distance(tag, lowerCase);
                            String longer;
                            if (tag.length() > lowerCase.length()) {
                                longer = tag;
                            } else {
                                int i10 = counterB + 61;
                                counterA = i10 % 128;
                                int i11 = i10 % 2;
                                longer = lowerCase;
                            }
                            // Edit distance as a percentage of the longer word.
                            double d = (double) distance / longer.length() * 100.0d;
                            boolean closeMatch;
                            if (d < 33.0d) {
                                int i12 = counterB + 55;
                                counterA = i12 % 128;
                                closeMatch = i12 % 2 != 0;
                            } else {
                                closeMatch = false;
                            }
                            // A close match also needs the same first two characters. Example: tag
                            // "happy" and word "hapy" give distance 1 over length 5, 20 percent,
                            // and both start with "ha".
                            if (closeMatch && tag.substring(0, 2).equals(lowerCase.substring(0, 2))) {
                                arrayList.add(next);
                                break;
                            }
                            // Prefix rule: the word "happyday" matches the tag "happy" however
                            // large the distance.
                            if (lowerCase.startsWith(tag)) {
                                arrayList.add(next);
                                break;
                            }
                        }
                    }
                }
            }
        }
        stickersEntity.setStickers(arrayList);
        int i13 = counterB + 31;
        counterA = i13 % 128;
        if (i13 % 2 == 0) {
            int i14 = 68 / 0;
        }
        return stickersEntity;
    }

    // Decodes an encoded string table entry, four characters per pair of ints.
    private static String decodeString(int[] data, int length) {
        char[] out = new char[data.length << 1];
        char[] in = new char[4];

        // A fresh copy each call, so every string starts from the same key state whatever process
        // does to the array.
        int[] KEY = decodeKey.clone();
        for (int j, i = 0; i < data.length; i = i + 2) {
            int step = counterB + 125;
            counterA = step % 128;
            j = 0;
            in[j] = (char) (data[i] >> 16);
            j++;
            in[j] = (char) data[i];
            j++;

            in[j] = (char) (data[i + 1] >> 16);
            j++;
            in[j] = (char) data[i + 1];

            StringCipher.process(in, KEY, false);

            j = i << 1;
            out[j] = in[0];
            j++;
            out[j] = in[1];
            j++;
            out[j] = in[2];
            j++;
            out[j] = in[3];
        }

        String result = new String(out, 0, length);
        int step = counterA + 65;
        counterB = step % 128;
        return result;
    }

    /**
     * Callbacks the host gets from the browser's event handlers and navigation.
     */
    public interface StickerBrowserListener {
        void onBrowserClosed();

        void onBrowseBack();

        void onSearchChanged(String query);

        void onStickerSelected(Sticker sticker, String packId);

        void onMarketVisibilityChanged(boolean isVisible);

        void onStickerLongPressed(Sticker sticker, String packId);

        /**
         * A pack page finished an action (true: a pack was added, false: a sticker was sent). The pack details view
         * tells it; listeners that act on it override this.
         */
        default void onActionDone(boolean packAdded) {
        }
    }

    /**
     * Maps pager positions to the market view and to cached pack views. With marketFirst set,
     * position 0 is the market view and position p shows pack p - 1.
     */
    public final class StickerPagerAdapter extends PagerAdapter {
        /**
         * Pack views keyed by pack index, built on first use and kept for the adapter's life;
         * destroyItem only detaches them.
         */
        private HashMap<Integer, StickerPackView> packViews = new HashMap<>();
        private StickerBrowserView owner;
        private Context context;
        private List<StickersEntity> entities;
        private Boolean marketFirst;
        private Boolean singlePage;

        StickerPagerAdapter(List<StickersEntity> entityList, Boolean market, Context ctx, Boolean single) {
            super();
            owner = StickerBrowserView.this;
            singlePage = single;
            context = ctx;
            marketFirst = market;
            entities = entityList;
        }

        /**
         * Returns 1 when singlePage is false; otherwise the pack count, plus one for the market
         * page when marketFirst is set.
         */
        @Override
        public final int getCount() {
            if (!singlePage) {
                return 1;
            }
            if (marketFirst) {
                return this.entities.size() + 1;
            }
            return this.entities.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * A new market view is created each time position 0 is instantiated and loads packs with
         * an empty query.
         */
        @Override
        public final Object instantiateItem(ViewGroup parent, int position) {
            if (marketFirst && position == 0) {
                StickerMarketView marketView = new StickerMarketView(this.context);
                marketView.listener = owner.listener;
                marketView.loadPacks("");
                parent.addView(marketView);
                return marketView;
            }
            View view = getPackView(Integer.valueOf(this.marketFirst ? position - 1 : position));
            // A cached view may still be in its old parent; an Android view can have only one
            // parent, so it is detached before being added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup parent, int position, Object object) {
            parent.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the pager drop and re-instantiate every page on
         * notifyDataSetChanged.
         */
        @Override
        public final int getItemPosition(Object object) {
            return -2;
        }

        /**
         * position must be a valid index into entities; the view gets its pack and the owner's
         * theme only when first created.
         */
        public final StickerPackView getPackView(Integer position) {
            StickerPackView packView = this.packViews.get(position);
            if (packView == null) {
                packView = new StickerPackView(this.context);
                packView.setEntity(this.entities.get(position), owner.listener);
                this.packViews.put(position, packView);
            }
            return packView;
        }
    }

}
