/*
 * Shows the sticker market: a search field above a RecyclerView that lists every pack or, once a
 * query is typed, a grid of the stickers whose pack name or tags start with that query. Typing is
 * debounced through a Timer whose task moves back to the main thread before it calls
 * loadPacksWithQuery. That method guards its inputs and hands off to applyFilter, which rebuilds
 * the adapter and layout manager from allPacks. EventBus events reload the packs or refresh the
 * list while keeping the scroll position, and item clicks post pack-selected or sticker-send
 * events. The view receives events only while it is attached to a window.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.FlexibleItem;
import unnamed.ListRefreshEvent;
import common.Logger;
import unnamed.MarketHeaderItem;
import unnamed.PackItem;
import unnamed.PacksChangedEvent;
import unnamed.SearchTextNormalizer;
import unnamed.StickerDataStore;
import o.StickerItem;
import unnamed.StickerPackResolver;
import unnamed.StickerPackSelectedEvent;
import unnamed.StickerPackWrapper;
import unnamed.StickerSendEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Stickers market page view.
 * It contains:
 * - Search field
 * - List of sticker packs, or the stickers that match the search
 */
public class StickerMarketView extends BipLinearlayout implements FlexibleAdapter.OnItemClickListener {
    /**
     * Search text
     */
    private BipEditText searchText;
    /**
     * Grid view for all packs and stickers
     */
    private RecyclerView mRecyclerView;
    private FlexibleAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * All packs in the sticker shop
     */
    private List<StickersEntity> allPacks;

    /**
     * Timer to delay filtering until typing pauses
     */
    private final long DELAY = 500; // in ms
    /**
     * Replaced on every keystroke, because a cancelled Timer cannot schedule new tasks;
     * onDetachedFromWindow cancels whichever one is current.
     */
    private Timer mInputDelayTimer = new Timer();
    /**
     * True from the moment a filter is scheduled until its posted runnable runs. If the view
     * detaches first, the cancelled timer drops the filter and onAttachedToWindow runs it instead,
     * using the current search text.
     */
    private boolean mFilterPending;

    // Parcelable state
    private Parcelable recyclerViewState;

    public StickerMarketView(Context context) {
        super(context);
        init();
    }

    public StickerMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initialize view.
     */
    private void init() {
        // Inflates the layout into this view. allPacks is read here and read again from the store
        // on PacksChangedEvent.
        inflate(getContext().getApplicationContext(), R.layout.sticker_market_view, this);

        allPacks = StickerDataStore.from(getContext().getApplicationContext()).getAllPacks();

        searchText = (BipEditText) findViewById(R.id.stickerSearchText);
        mRecyclerView = (RecyclerView) findViewById(R.id.stickerMarketRecyclerView);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Debounce: each change cancels the pending filter and starts a fresh 500 ms wait,
                // so typing "cat" quickly runs one filter for the final text rather than three.
                mInputDelayTimer.cancel();
                mInputDelayTimer = new Timer();
                mFilterPending = true;
                mInputDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's background thread, so the filter is
                        // posted to the main looper because it touches views.
                        Handler uiHandler = new Handler(Looper.getMainLooper());
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mFilterPending = false;
                                loadPacksWithQuery(text.toString());
                            }
                        });
                    }
                }, DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }
        });

        // An empty query starts the view in pack-list mode.
        loadPacksWithQuery("");
    }

    @Subscribe
    public void onEvent(PacksChangedEvent event) {
        // Rereads the packs and returns to the unfiltered pack list; the text in the search field
        // is left as typed.
        allPacks = StickerDataStore.from(getContext().getApplicationContext()).getAllPacks();
        loadPacksWithQuery("");
    }

    @Subscribe
    public void onEvent(ListRefreshEvent event) {
        // Saves the scroll position before the rebuild so loadPacksWithQuery can restore it, then
        // reapplies the current search text.
        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        loadPacksWithQuery(searchText.getText().toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber registers twice, so registration is checked first
        // because the view can be attached more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mFilterPending) {
            mFilterPending = false;
            loadPacksWithQuery(searchText.getText().toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any pending filter so it cannot run against a detached view; mFilterPending stays
        // true for the next attach.
        mInputDelayTimer.cancel();
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    private void loadPacksWithQuery(String query) {
        try {
            // Returns without changing the list when the view is not ready or no packs are loaded;
            // an empty pack list leaves whatever adapter was set before, or none.
            if (mRecyclerView == null) {
                return;
            }

            if (getContext().getApplicationContext() == null) {
                return;
            }

            if (allPacks == null) {
                return;
            }

            if (allPacks.size() == 0) {
                return;
            }

            if (allPacks != null) {
                applyFilter(query);
            } else {
                allPacks = StickerDataStore.from(getContext().getApplicationContext()).getAllPacks();
                applyFilter(query);
            }

            // Applies the last state saved by ListRefreshEvent to the newly created layout
            // manager; on other reloads that same earlier state is applied again.
            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        } catch (Exception e) {
            // Any exception during the rebuild is logged by its message, and the list is left in
            // whatever state it reached.
            Logger.error(e.getMessage());
        }
    }

    private void applyFilter(String query) {
        if (allPacks == null) {
            return;
        }

        if (allPacks.size() == 0) {
            return;
        }

        // Remove leading and trailing whitespace
        query = query.trim();

        // Normalize the query for matching
        query = SearchTextNormalizer.normalize(getContext(), query);

        // Convert query to lowercase
        query = query.toLowerCase();

        // The query has been trimmed, passed through SearchTextNormalizer and lowercased. Pack
        // names and tags below are only lowercased, not normalized, before the startsWith
        // comparisons.
        if (query.equals("")) {
            // Show sticker packs in a list
            List<FlexibleItem> items = new ArrayList<FlexibleItem>();

            // Pack-list mode: the market header sits at position 0, followed by one PackItem per
            // pack in allPacks order, shown in a single-column linear layout.
            items.add(new MarketHeaderItem(getContext(), StickerPackResolver.getMarketHeader(allPacks)));

            for (StickersEntity pack : allPacks) {
                items.add(new PackItem(getContext(), pack));
            }

            mAdapter = new FlexibleAdapter<FlexibleItem>(items, this, true);
            mAdapter.addListener(this);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Show stickers that matches filter in grid view

            List<FlexibleItem> items = new ArrayList<FlexibleItem>();

            for (int i=0; i<allPacks.size(); i++) {
                StickersEntity pack = allPacks.get(i);
                List<Sticker> stickers = pack.getStickers();
                // One wrapper per pack is shared by all of the StickerItems created for that pack.
                StickerPackWrapper packWrapper = new StickerPackWrapper(getContext(), pack);

                // A pack whose lowercased name starts with the query contributes all of its
                // stickers, and its tags are not checked. Tags are lowercased too before they are
                // compared with the query.
                if (StickerPackResolver.getName(pack).toLowerCase().startsWith(query)) {
                    for (Sticker sticker : stickers) {
                        items.add(new StickerItem(getContext(), sticker, packWrapper));
                    }
                } else {
                    for (Sticker sticker : stickers) {
                        for (String tag : sticker.getTags()) {
                            // Example: the query "cat" and the tags ["Happy", "Catnip"] match on
                            // "catnip"; the break adds the sticker only once even when several of
                            // its tags match.
                            if (tag.toLowerCase().startsWith(query)) {
                                items.add(new StickerItem(getContext(), sticker, packWrapper));
                                break;
                            }
                        }
                    }
                }
            }

            // Search mode: a new 5-column grid layout manager is created for each result set, and
            // the matching stickers appear in pack order.
            mAdapter = new FlexibleAdapter<FlexibleItem>(items, this);
            mAdapter.setHeadersSticky(true);
            mAdapter.addListener(this);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(createNewGridLayoutManager());
            mRecyclerView.setHasFixedSize(true);
            mAdapter.setAnimationEnabled(false).setSwipeEnabled(false).setDragEnabled(false)
                    .setStickyHeaders(false)
                    .setAutoCollapse(true)
                    .setAutoScroll(true);
        }
    }

    /**
     * Five columns per row. Items whose view type equals R.layout.sticker_grid_item_withtitle take
     * all five spans and fill a whole row; every other item takes one cell. The lookup reads the
     * mAdapter field at layout time, so it follows whichever adapter is current.
     */
    protected GridLayoutManager createNewGridLayoutManager() {
        gridLayoutManager = new SmoothScrollGridLayoutManager(getContext(), 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == R.layout.sticker_grid_item_withtitle ? 5 : 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public boolean onItemClick(int position) {
        // A pack row and the market header both open the pack by id through
        // StickerPackSelectedEvent. A sticker in the search results is sent directly through
        // StickerSendEvent, and other item types are ignored.
        FlexibleItem item = (FlexibleItem) mAdapter.getItem(position);

        if (item instanceof PackItem) {
            EventBus.getDefault().post(new StickerPackSelectedEvent(StickerPackResolver.getId((((PackItem) item).getEntity()))));
        } else if (item instanceof MarketHeaderItem) {
            EventBus.getDefault().post(new StickerPackSelectedEvent(StickerPackResolver.getId((((MarketHeaderItem) item).getEntity()))));
        } else if (item instanceof StickerItem) {
            EventBus.getDefault().post(new StickerSendEvent(((StickerItem) item).getSticker()));
        }

        return false;
    }
}
