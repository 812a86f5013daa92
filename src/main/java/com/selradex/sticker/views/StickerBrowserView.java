/*
 * Sticker browser that pairs a pager of pack pages with a tab bar, plus a word-search mode. init
 * finds the views. initialize reloads StickerDataStore and registers on EventBus, and builds pages
 * through loadStickers only if the store is already loaded; otherwise the next ListRefreshEvent
 * builds them. In full-screen mode the tab bar is hidden, the adapter puts a market view at
 * position 0, and pack indices are shifted by one. showContentForPhrase splits a phrase into
 * words, searches them one at a time, and adds each matching word to a WordScroller. Bus events
 * are forwarded to the StickerBrowserViewListener, and destroy must be called to unregister.
 */
package com.selradex.sticker.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selradex.bipworldscroll.WordScroller;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipViewPager;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.BooleanSubscriber;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.ListRefreshEvent;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import unnamed.PackAddedEvent;
import unnamed.PacksChangedEvent;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.RxSchedulers;
import unnamed.ScrollStartedEvent;
import unnamed.StickerDataStore;
import unnamed.StickerPackSelectedEvent;
import unnamed.StickerSelectedEvent;
import unnamed.StickerSendEvent;
import org.greenrobot.eventbus.Subscribe;

public class StickerBrowserView extends BipRelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Queue of words still to be searched. The head is the one in flight, and it is removed when
     * its result arrives.
     */
    private ArrayList<String> searchWords;
    /**
     * Maps each word whose search returned a non-empty pack to that pack. The word scroller's
     * selection is looked up here.
     */
    private Map<String,StickersEntity> wordStickers;

    private ProgressBar mProgressBar;
    private BipLinearlayout mPagerContainer;
    private BipImageView mNoMatchImage;
    private View mSection_no_match;

    private WordScroller mWordScroller;
    private StickerPackView  mPackViewForWord;

    private StickerBrowserViewListener mListener;
    private StickerTabbar mTabContainer;
    private StickerPackPagesAdapter mPagerAdapter = null;
    private List<StickersEntity> myPacks;
    /**
     * Pack to select once pages exist. It is applied both in initialize and in each loadStickers
     * call.
     */
    private String initialPackId = null;
    private Boolean isFullScreen = false;

    private BipViewPager mViewPager;

    /**
     * Selecting a word loads that word's pack into the single pack view and ends any running
     * preview.
     */
    private WordScroller.WordScrollerListener mWordScrollerListener = new WordScroller.WordScrollerListener() {
        @Override
        public void onWordSelected(String s) {
            StickersEntity pack = wordStickers.get(s);
            mPackViewForWord.loadPack(pack);
            endPreview();
        }
    };

    public void setStickerBrowserViewListener(StickerBrowserViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the pending word-search subscriptions. It is cleared on each new phrase and on detach,
     * so stale results stop arriving.
     */
    private CompositeDisposable compositeDisposable;


    public StickerBrowserView(Context context) {
        super(context);
        init();

    }

    public StickerBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View root = inflate(getContext().getApplicationContext(), R.layout.sticker_layout_pack_browser_view,this);

        mWordScroller = (WordScroller) root.findViewById(R.id.wordscroller);
        mWordScroller.setWordScrollerListener(mWordScrollerListener);
        mPackViewForWord = (StickerPackView) root.findViewById(R.id.pack_view_for_word);

        mViewPager = (BipViewPager) root.findViewById(R.id.viewpager);
        mViewPager.setPageMargin(80);

        mTabContainer = (StickerTabbar) root.findViewById(R.id.tab_container);
        mProgressBar = (ProgressBar) root.findViewById(R.id.progress_frame);
        mPagerContainer = (BipLinearlayout) root.findViewById(R.id.viewpager_container);
        mNoMatchImage = (BipImageView) root.findViewById(R.id.no_match_image);
        mSection_no_match = root.findViewById(R.id.section_no_match);
        ImageLoader.with(getContext().getApplicationContext()).load(R.drawable.no_match).into(mNoMatchImage);

        // Runs before initialize, so isFullScreen is still false and no market offset is applied.
        this.selectPackWithId("recent");

        // showContentForPhrase and onDetachedFromWindow both call clear on this, so it must exist
        // before either can run.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The store is reloaded before its packs are read. If it is not loaded yet, the progress bar
     * stays up until a ListRefreshEvent arrives. placeHolderText is not read here.
     */
    public void initialize(boolean isFullScreen, String packId,String placeHolderText){

        this.initialPackId = packId;
        this.isFullScreen = isFullScreen;

        StickerDataStore.getInstance(getContext().getApplicationContext()).reload();
        myPacks = StickerDataStore.getInstance(getContext().getApplicationContext()).getPacks();


        if(this.isFullScreen){
            mTabContainer.setVisibility(View.GONE);
        }

        if(StickerDataStore.getInstance(getContext().getApplicationContext()).isLoaded()){
            loadStickers();
            mProgressBar.setVisibility(View.GONE);
            mPagerContainer.setVisibility(View.VISIBLE);


            // Outside full screen, this selection overrides the recent or popular page that
            // loadStickers just chose.
            if(this.initialPackId != null){
                this.selectPackWithId(initialPackId);
            }

        }

        // Paired with the unregister in destroy.
        EventBus.getDefault().register(this);
        this.updateBadge();
    }

    /**
     * Returns early when the tab bar or its badge is missing. A count of 0 hides the badge, and
     * counts above 9 read as 9+. For example, 3 shows 3 and 12 shows 9+.
     */
    private void updateBadge(){
        if(mTabContainer == null ){
            return;
        }

        if(mTabContainer.getBadge() == null ){
            return;
        }

        int unreadCount = StickerDataStore.getInstance(getContext()).getUnreadCount();
        mTabContainer.getBadge().setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
        mTabContainer.getBadge().setText(unreadCount > 9 ? "9+" : String.valueOf(unreadCount));

    }

    /**
     * Pending searches are cancelled first. A null or empty phrase returns to the tab-and-pager
     * layout, and any other phrase switches to the word scroller and the single pack view.
     */
    public void showContentForPhrase(String text){
        compositeDisposable.clear();
        mSection_no_match.setVisibility(View.GONE);
        mPagerContainer.setVisibility(View.VISIBLE);



        if(text == null || text.equals("")){
            mWordScroller.setVisibility(View.GONE);
            mPackViewForWord.setVisibility(View.GONE);
            mTabContainer.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);


        }else{

            // Results from an earlier phrase are dropped, so the no-match check counts only this
            // phrase's words.
            wordStickers = new HashMap<>();

            mWordScroller.clear();
            // Splits on single spaces, so good morning yields good then morning, searched in that
            // order. A phrase of only spaces splits into no words, and nothing is searched.
            searchWords = new ArrayList<>(Arrays.asList(text.split(" ")));

            if(searchWords.size() > 0){
                searchWord(getContext().getApplicationContext(),searchWords.get(0));
            }

            mWordScroller.setVisibility(View.VISIBLE);
            mPackViewForWord.setVisibility(View.VISIBLE);
            mTabContainer.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);

        }
    }

    /**
     * Called once per searched word. A non-empty pack is stored and its word added to the
     * scroller, and only the first match is loaded into the pack view. List.remove drops the first
     * occurrence of the word, so a repeated word is searched again. The next word is then
     * searched. The no-match section appears only when the queue is empty and no word matched: for
     * cat dog with only cat matching, the queue empties with one match, so it stays hidden.
     */
    private void onStickersFoundForWord(String word, StickersEntity data){
        if(data != null && data.getStickers().size() > 0){
            wordStickers.put(word,data);
            mWordScroller.addWord(word);

            if(wordStickers.size() == 1) {
                mPackViewForWord.loadPack(data);
            }
        }

        searchWords.remove(word);

        if(searchWords.size() > 0)
            searchWord(getContext().getApplicationContext(),searchWords.get(0));

        if(searchWords.size() == 0 && wordStickers.size() == 0){

            mSection_no_match.setVisibility(View.VISIBLE);
            mPagerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * In full screen, seen state is reset and PacksChangedEvent is posted for other subscribers.
     * This view is already unregistered, so it does not receive its own event.
     */
    public void destroy(){
        EventBus.getDefault().unregister(this);
        if(this.isFullScreen){
            StickerDataStore.getInstance(getContext()).resetSeen();
            EventBus.getDefault().post(new PacksChangedEvent());
        }
    }

    @Subscribe()
    public void onEvent(PacksChangedEvent event) {
        this.updateBadge();
    }

    @Subscribe()
    public void onEvent(ScrollStartedEvent event) {
        this.endPreview();
    }

    /**
     * Pack selection is passed on only in full-screen mode.
     */
    @Subscribe()
    public void onEvent(StickerPackSelectedEvent event) {
        if (this.mListener == null) {
            return;
        }

        if (isFullScreen) {
            mListener.onPackSelected(event.getPackId());
        }
    }

    /**
     * Builds the pages that initialize skipped when the store was not loaded, and swaps the
     * progress bar for the pager.
     */
    @Subscribe()
    public void onEvent(ListRefreshEvent event) {

        loadStickers();
        mProgressBar.setVisibility(View.GONE);
        mPagerContainer.setVisibility(View.VISIBLE);

    }

    /**
     * A newly added pack asks the listener to enter full screen.
     */
    @Subscribe()
    public void onEvent(PackAddedEvent event) {
        if (this.mListener == null) {
            return;
        }

        mListener.onFullScreenToggled(true);
    }

    /**
     * Outside full screen the sticker is handed on for sending. In full screen the same event asks
     * the listener to leave full screen.
     */
    @Subscribe()
    public void onEvent(StickerSendEvent event) {
        if (this.mListener == null) {
            return;
        }

        if (!this.isFullScreen) {
            event.getSticker();

            mListener.onStickerSend(event.getSticker(), event.getPackId());
        }else{
            mListener.onFullScreenToggled(false);
        }
    }

    /**
     * Mirrors the send handler: outside full screen it previews, and in full screen it asks to
     * leave full screen.
     */
    @Subscribe()
    public void onEvent(StickerSelectedEvent event) {

        if (this.mListener == null) {
            return;
        }

        if (!this.isFullScreen) {
            StickerPackPagesAdapter item = this.mPagerAdapter;

            mListener.onStickerPreview(event.getSticker(), event.getPackId());
        } else {
            mListener.onFullScreenToggled(false);
        }
    }

    /**
     * Passes the pager position straight in as a pack index, which matches the layout without a
     * market page. getPageForPosition creates and caches the page if it is not cached yet.
     */
    public void notifyRecentTabAdapter(){
        StickerPackPagesAdapter adapter = (StickerPackPagesAdapter) mViewPager.getAdapter();
        StickerPackView page = adapter.getPageForPosition(mViewPager.getCurrentItem());
        if(page != null){
            page.refresh();
        }
    }

    /**
     * An id the store does not know leaves the pager unchanged. The store index is shifted past
     * the market page in full screen, so a pack at index 2 becomes pager item 3.
     */
    private void selectPackWithId(final String id) {
        StickersEntity data = StickerDataStore.getInstance(getContext().getApplicationContext()).getPackById(id);
        if(data == null){
            return;
        }

        int ind = StickerDataStore.getInstance(getContext().getApplicationContext()).getPackIndex(data);

        // In full screen the market page sits at index 0
        if (isFullScreen) {
            ind++;
        }

        mViewPager.setCurrentItem(ind);
        mTabContainer.selectTabWithPackId(id);
    }

    /**
     * Returns null until packs have been read. Otherwise it undoes the full-screen market offset
     * to map the pager position back to a pack.
     */
    public StickersEntity getCurrentPackData(){
        if(myPacks == null){
            return null;
        }

        int ind = mViewPager.getCurrentItem();
        if (isFullScreen) {
            ind--;
        }

        return myPacks.get(ind);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (v > 0) {
            return;
        }
    }

    /**
     * In full screen, position 0 is the market page and clears the tab selection. Any other
     * position is mapped to a pack index, for example full-screen position 3 to pack 2. That
     * pack's tab is selected and its cached page refreshed.
     */
    @Override
    public void onPageSelected(int i) {

        if (isFullScreen && i == 0) {
            mTabContainer.selectTabWithPackId("");
        } else {
            if (isFullScreen) {
                i--;
            }

            StickersEntity data = myPacks.get(i);

            mTabContainer.selectTabWithPackId(data.getId());

            StickerPackPagesAdapter adapter = (StickerPackPagesAdapter) mViewPager.getAdapter();
            StickerPackView page = adapter.getPageForPosition(i);
            if(page != null){
                page.refresh();
            }

        }

    }

    /**
     * Any change in scroll state ends the preview, so a preview does not stay up while pages move.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        Log.i("DENEME", "State: " + Integer.toString(i));

        this.endPreview();
    }

    /**
     * Notifies the listener, then clears selections on the pager's StickerPackView children. The
     * exact class comparison skips subclasses.
     */
    public void endPreview() {

        if (mListener != null) {
            mListener.onPreviewEnded();
        }

        for (int i = 0, numChildren = mViewPager.getChildCount(); i < numChildren; i++) {
            View child = mViewPager.getChildAt(i);
            if (child != null && child.getClass() == StickerPackView.class) {
                ((StickerPackView) child).deselectAllItems();
            }
        }
    }

    /**
     * Does nothing when the store returns null. In full screen the adapter is created only on the
     * first call, and later calls just reselect. Otherwise a new adapter replaces the pages on
     * every call, and the start is the recent tab at item 0 when recent stickers exist, else the
     * popular tab at item 1. The tab listener is set anew on every call.
     */
    public void loadStickers() {
        myPacks = StickerDataStore.getInstance(getContext().getApplicationContext()).getPacks();

        if (myPacks != null) {
            mTabContainer.loadTabsWithPacks(myPacks);

            if (isFullScreen) {

                if(mPagerAdapter == null){
                    // showsMarket is isFullScreen and swipeEnabled is its negation, so full screen
                    // gives a market-first adapter that reports a single page.
                    mPagerAdapter = new StickerPackPagesAdapter(myPacks,isFullScreen,getContext().getApplicationContext(), !isFullScreen);
                    mViewPager.setOnPageChangeListener(this);
                    mViewPager.setAdapter(mPagerAdapter);
                }

                if(this.initialPackId != null){
                    this.selectPackWithId(initialPackId);
                }else{
                    mTabContainer.selectTabWithPackId("");
                }
            } else {

                mPagerAdapter = new StickerPackPagesAdapter(myPacks,isFullScreen,getContext().getApplicationContext(), !isFullScreen);
                mViewPager.setOnPageChangeListener(this);
                mViewPager.setAdapter(mPagerAdapter);

                if (StickerDataStore.getInstance(getContext().getApplicationContext()).getRecentCount() > 0) {
                    mTabContainer.selectTabWithPackId("recent");
                    mViewPager.setCurrentItem(0,false);
                }else{
                    mTabContainer.selectTabWithPackId("popular");
                    mViewPager.setCurrentItem(1,false);
                }
            }

            // A null pack stands for the market tab: full screen jumps to page 0, and otherwise
            // the listener is asked to open the market. A real pack maps to its store index, plus
            // one in full screen.
            mTabContainer.setTabBarListener(new StickerTabbar.TabBarListener() {
                @Override
                public void onPackSelected(StickersEntity pack) {

                    endPreview();

                    if (pack == null) {
                        if(isFullScreen) {
                            mViewPager.setCurrentItem(0,false);
                        }else if(mListener != null){
                            mListener.onMarketRequested();
                        }
                    } else {
                        int ind = StickerDataStore.getInstance(getContext().getApplicationContext()).getPackIndex(pack);
                        if (isFullScreen) {
                            ind++;
                        }

                        mViewPager.setCurrentItem(ind,false);
                    }
                }
            });
        }
    }

    /**
     * Cancels in-flight searches so their callbacks no longer touch this view once it is off
     * screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        compositeDisposable.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Wraps StickerDataStore.searchPack in a callable with RxSchedulers' schedulers applied. Each
     * result goes to onStickersFoundForWord, which starts the next search, so words are searched
     * in sequence. The subscription joins compositeDisposable so clear cancels it.
     */
    private void searchWord(final Context context, final String word){
        Observable<StickersEntity> findStickerForWord = RxSchedulers.applySchedulers(Observable.fromCallable(new Callable<StickersEntity>() {

            @Override
            public StickersEntity call() throws Exception {

                StickersEntity stickerPackEntity = StickerDataStore.getInstance(context).searchPack(word);

                return stickerPackEntity;
            }
        }));

        compositeDisposable.add((Disposable) findStickerForWord.subscribeWith(new BooleanSubscriber() {
            @Override
            public void onNext(Object item) {
                StickersEntity data = (StickersEntity) item;
                handleResult(data);
            }

            public void handleResult(StickersEntity data) {
                onStickersFoundForWord(word,data);
            }
        }));

    }

    /**
     * Caches pack pages by pack index. The market view is not cached, and a new one is built on
     * each instantiate.
     */
    public class StickerPackPagesAdapter extends PagerAdapter {

        private HashMap<Integer, StickerPackView> pages = new HashMap<Integer, StickerPackView>();;

        private Context mContext;
        private List<StickersEntity> packList;
        private Boolean swipeEnabled;
        private Boolean showsMarket;


        public StickerPackPagesAdapter(List<StickersEntity> packList, Boolean showsMarket, Context context, Boolean swipeEnabled) {
            super();
            this.swipeEnabled = swipeEnabled;

            mContext = context;
            this.showsMarket = showsMarket;
            this.packList = packList;
        }

        /**
         * Builds a pack page on first request and caches it by pack index. Later calls, including
         * re-instantiation after destroyItem, return the same view.
         */
        public StickerPackView getPageForPosition(Integer position){
            StickerPackView page = pages.get(position);

            if(page == null){
                page = new StickerPackView(mContext);
                page.loadPack(this.getPackWithIndex(position));

                pages.put(position,page);
            }

            return page;
        }

        private StickersEntity getPackWithIndex(int ind) {
            return packList.get(ind);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {


            // With showsMarket, position 0 is the market and later positions shift down by one, so
            // position 3 shows pack 2.
            if (showsMarket && position == 0) {
                // Show market
                StickerMarketView marketView = new StickerMarketView(mContext);
                container.addView(marketView);
                return marketView;
            } else {

                StickerPackView view = getPageForPosition(showsMarket ? position - 1 : position);
                container.addView(view);
                return view;
            }
        }

        /**
         * Only detaches the view. The page stays in the cache for reuse.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * With five packs and swiping on, the count is 5, or 6 with the market page. With swiping
         * off it is 1 whatever the pack count.
         */
        @Override
        public int getCount() {

            if (!swipeEnabled) {
                return 1;
            } else {
                return showsMarket ? packList.size() + 1 : packList.size();
            }

        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager recreate every page when the data set changes
            return POSITION_NONE;
        }

        /**
         * Matches the view itself, because instantiateItem returns the added view as the page key.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Receives the browser's outward actions. Every call site in this view checks for a null
     * listener first.
     */
    public interface StickerBrowserViewListener {
        void onStickerPreview(Sticker data, String packId);
        void onMarketRequested();
        void onFullScreenToggled(boolean fullScreen);
        void onPackSelected(String packId);
        void onStickerSend(Sticker data, String packId);
        void onPreviewEnded();
    }
}
