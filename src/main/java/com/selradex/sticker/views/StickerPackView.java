/*
 * Shows the stickers of one pack in a GridView, or a message when the pack has none, and turns
 * taps into selection and send events. loadPack updates visibility at once but builds the adapter
 * later, after a view post and a further 100 ms delay. A first tap on a cell dims its icon and
 * posts StickerSelectedEvent, and it may show an overlay depending on a stored preference. A tap
 * on a cell whose overlay is visible posts StickerSendEvent instead. Starting a touch scroll
 * clears all selections, and refresh reloads the recent pack from StickerDataStore.
 */
package com.selradex.sticker.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selradex.sticker.adapters.StickerItemsAdapter;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import unnamed.ExceptionLogger;
import unnamed.PreferencesProvider;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScrollStartedEvent;
import unnamed.StickerPackResolver;
import unnamed.StickerSelectedEvent;
import unnamed.StickerSendEvent;
import unnamed.StickerDataStore;

/**
 * Sticker pack view.
 * It contains sticker items in a pack.
 */
public class StickerPackView extends BipLinearlayout {
    /**
     * Preference key read on each first tap. When its stored value is false the selection overlay
     * is shown; its default is true.
     */
    public static String PREFERENCES_PREVIEW_STICKERCAPS = "prew_stcaps";

    private StickersEntity mPackData;
    private BipTextView txtNoStickers;
    private GridView mGridView;
    /**
     * Set at the start of a touch scroll and cleared when the grid goes idle, so
     * ScrollStartedEvent is posted once per scroll gesture.
     */
    private Boolean isScrolling = false;
    /**
     * Starts as "recent". refresh replaces it with the pack's name, and that name is what
     * convertTabnameForMixpanel later receives.
     */
    private String selectedTab = "recent";
    private StickerItemsAdapter mAdapter;

    public StickerPackView(Context context) {
        super(context);
        init();
    }

    public StickerPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public String getPackId() {
        return StickerPackResolver.getId(mPackData);
    }

    public void setPackData(StickersEntity packData) {
        this.mPackData = packData;
    }

    /**
     * Requires mPackData to be non-null. An empty pack hides the grid and shows a message, and the
     * message differs for the pack whose id is "recent".
     */
    private void updateControls() {
        if (mPackData.getStickers().size() == 0) {
            txtNoStickers.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);

            if (StickerPackResolver.getId(mPackData).equals("recent")) {
                txtNoStickers.setText(getContext().getString(R.string.sticker_nosticker_recent));
            } else {
                txtNoStickers.setText(getContext().getString(R.string.sticker_nosticker_other));
            }
        } else {
            txtNoStickers.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
    }


    public void loadPack(StickersEntity packData) {
        mPackData = packData;

        // A null pack is stored, but nothing is displayed or updated.
        if (mPackData == null) {
            return;
        }

        updateControls();

        // post runs the work later on the UI thread, and the Handler, created on that thread,
        // delays it another 100 ms. The pack is read again when the work runs, so the latest
        // loadPack call wins.
        post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPackData == null) {
                            return;
                        }

                        mAdapter = new StickerItemsAdapter(mPackData.getStickers(), getContext().getApplicationContext());
                        mAdapter.notifyDataSetChanged();

                        mGridView.invalidateViews();
                        mGridView.setAdapter(mAdapter);
                    }
                }, 100);
            }
        });
    }

    /**
     * Called only behind a HONEYCOMB check, which matches the API 11 target above.
     */
    @TargetApi(11)
    private void setAlpha(View v, float alpha) {
        v.setAlpha(alpha);
    }

    public void deselectAllItems() {
        // Only the cells currently laid out are children of the grid, so only on-screen cells are
        // reset: the overlay is hidden and the icon returns to full opacity.
        int cnt = mGridView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View v = mGridView.getChildAt(i);
            View iconView = v.findViewById(R.id.iconView);
            View overlay = v.findViewById(R.id.view_overlay);
            overlay.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setAlpha(iconView, 1.0f);
            }
        }
    }

    /**
     * Initialize view.
     */
    private void init() {
        View view = inflate(getContext().getApplicationContext(), R.layout.sticker_pack_view, this);
        txtNoStickers = (BipTextView) view.findViewById(R.id.txtNoStickers);
        mGridView = (GridView) view.findViewById(R.id.stickerGridView);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling state matches neither branch, so isScrolling stays true until the grid
                // goes idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (isScrolling == false) {
                        isScrolling = true;
                        deselectAllItems();

                        EventBus.getDefault().post(new ScrollStartedEvent());
                    }
                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isScrolling == true) {
                        isScrolling = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter's positions matching mPackData's sticker list; loadPack
                // and refresh both build the adapter from that same list.
                View iconView = view.findViewById(R.id.iconView);
                View overlay = view.findViewById(R.id.view_overlay);
                Sticker sticker = mPackData.getStickers().get(position);

                // Second tap on a selected cell: hides the overlay, sends the sticker tagged with
                // the tab source, plays the scale animation and restores full opacity.
                if (overlay.getVisibility() == View.VISIBLE) {
                    overlay.setVisibility(View.GONE);
                    StickerSendEvent stickerSendEvent = new StickerSendEvent(sticker);

                    stickerSendEvent.setSource(convertTabnameForMixpanel(selectedTab));
                    EventBus.getDefault().post(stickerSendEvent);

                    Animation anim = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.anim_scale_sticker_animation2);
                    iconView.startAnimation(anim);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        setAlpha(iconView, 1.0f);
                    }
                } else {
                    deselectAllItems();
                    try {
                        // Example: with the preference unset, the default of true keeps the
                        // overlay hidden, so the cell is only dimmed and selected. A stored false,
                        // or a failure reading the preference, shows the overlay so that the next
                        // tap sends the sticker.
                        if (!PreferencesProvider.getInstance().getBoolean(PREFERENCES_PREVIEW_STICKERCAPS, true)) {
                            overlay.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                        overlay.setVisibility(View.VISIBLE);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        setAlpha(iconView, 0.50f);
                    }

                    StickerSelectedEvent stickerSelected = new StickerSelectedEvent(sticker);
                    stickerSelected.setSource(convertTabnameForMixpanel(selectedTab));

                    EventBus.getDefault().post(stickerSelected);
                }
            }
        });

    }

    /**
     * Maps "recent" to "History" and "popular" to "Favorite", passes any other name through
     * unchanged, and returns an empty string for null.
     */
    private String convertTabnameForMixpanel(String tabName) {
        String source = "";
        if (tabName != null) {
            if (tabName.equals("recent")) {
                source = "History";
            } else if (tabName.equals("popular")) {
                source = "Favorite";
            } else {
                source = tabName;
            }
        }
        return source;
    }

    public void refresh() {
        // Requires mPackData to be non-null. Only the "recent" pack is fetched again from
        // StickerDataStore and rebound; other packs keep their adapter and only go through
        // updateControls. If the store returns null, the old data stays.
        String tabId = StickerPackResolver.getId(mPackData);
        selectedTab = StickerPackResolver.getName(mPackData);

        if (tabId.equals("recent")) {
            StickersEntity packData = StickerDataStore.from(getContext().getApplicationContext()).getPack(tabId);
            if (packData != null) {
                mPackData = packData;
                StickerItemsAdapter stickerItemsAdapter = new StickerItemsAdapter(packData.getStickers(), getContext());
                mAdapter = stickerItemsAdapter;
                mGridView.setAdapter(mAdapter);
                mGridView.setVisibility(View.VISIBLE);
            }
        }

        updateControls();
    }
}
