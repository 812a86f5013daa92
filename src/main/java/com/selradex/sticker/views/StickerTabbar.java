/*
 * Builds a horizontally scrolling tab bar: a fixed market tab from the layout followed by one
 * StickerTabbarTabItem per pack, added in list order. loadTabsWithPacks removes the tabs it added
 * before, rebuilds them, and wires each tab to report selections to the TabBarListener. Selecting
 * a pack tab highlights it, scrolls it into view if it is fully off-screen, and then notifies the
 * listener; the market tab reports a null pack. Selections are dropped while no listener is set.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.StickersEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * StickerTabbar.
 * It contains a market tab item and a StickerTabbarTabItem for each sticker pack.
 */
public class StickerTabbar extends BipLinearlayout {
    public interface TabBarListener {
        void onPackSelected(StickersEntity pack);
    }

    /**
     * Packs from the last loadTabsWithPacks call. A tab's selection is reported once for each
     * entry here that has the same id.
     */
    private List<StickersEntity> mStickerPacks;
    private BipLinearlayout mContentsView;
    private HorizontalScrollView mScrollView;
    private TabBarListener mTabBarListener;
    private BipTextView badge;

    public BipTextView getBadge() {
        return badge;
    }

    /**
     * Market Item
     */
    private StickerTabbarTabItem mMarketTabItem;

    /**
     * Holds only the tabs created by addStickerTabbarTabItem. The market tab is not in this list,
     * and removeAllTabs never removes it.
     */
    private ArrayList<StickerTabbarTabItem> mTabs = new ArrayList<>();

    public StickerTabbar(Context context) {
        super(context);

        init();
    }

    public StickerTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.sticker_tabbar_view, this);
        mContentsView = (BipLinearlayout) findViewById(R.id.tabbar_contents);
        mScrollView = (HorizontalScrollView) findViewById(R.id.tabbar_scrollView);
    }

    private void removeAllTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            Log.i("Stickers", "removing tab: i: " + i);
            mContentsView.removeView(mTabs.get(i));
        }

        mTabs.clear();
    }

    public void loadTabsWithPacks(List<StickersEntity> packs) {
        // packs must not be null, because its size is read before anything else.
        Log.i("Stickers", "loadTabsWithPacks count: " + packs.size());
        removeAllTabs();

        mStickerPacks = packs;
        // The market tab comes from the layout and is reused on every reload. Its click reports a
        // null pack to mTabBarListener when one is set.
        mMarketTabItem = (StickerTabbarTabItem) findViewById(R.id.tabbar_item_first);
        mMarketTabItem.renderAsMarketItem();
        badge = mMarketTabItem.getBadge();
        mMarketTabItem.setTabItemListener(new StickerTabbarTabItem.TabItemListener() {
            @Override
            public void onStickerSelected(StickersEntity pack) {
                if (mTabBarListener == null) {
                    return;
                }
                mTabBarListener.onPackSelected(null);
            }
        });

        for (StickersEntity pack : packs) {
            StickerTabbarTabItem tabItem = addStickerTabbarTabItem();
            tabItem.setTabItemListener(new StickerTabbarTabItem.TabItemListener() {
                @Override
                public void onStickerSelected(StickersEntity pack) {
                    if (mTabBarListener == null) {
                        return;
                    }

                    // The id comes from the pack the tab item reports, not from the loop variable
                    // of the enclosing method.
                    String packId = pack.getId();
                    selectTabWithPackId(packId);

                    // Notifies the listener for every entry in mStickerPacks whose id matches, so
                    // duplicate ids produce several calls with the same pack.
                    for (StickersEntity p : mStickerPacks) {
                        if (p.getId().equals(packId)) {
                            mTabBarListener.onPackSelected(pack);
                        }
                    }
                }
            });

            tabItem.renderTabItem(pack);
        }
    }

    @NonNull
    private StickerTabbarTabItem addStickerTabbarTabItem() {
        StickerTabbarTabItem tabItem = new StickerTabbarTabItem(getContext());
        mTabs.add(tabItem);

        // Both dimensions are MATCH_PARENT. The tab is appended to the end of mContentsView, so
        // the tabs follow pack order.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabItem.setLayoutParams(layoutParams);
        mContentsView.addView(tabItem);
        return tabItem;
    }

    public void selectTabWithPackId(String packId) {
        int cnt = mContentsView.getChildCount();
        // Visits every tab child of the contents row, so the previous highlight is cleared in the
        // same pass that highlights the new tab.
        for (int i = 0; i < cnt; i++) {
            View v = mContentsView.getChildAt(i);

            if (v instanceof StickerTabbarTabItem) {
                StickerTabbarTabItem item = (StickerTabbarTabItem) v;
                if (item.getStickerPackId().equals(packId)) {
                    Rect rect = new Rect();
                    item.getHitRect(rect);

                    // Visible window in the scroll content's coordinates. Example: scrollX 0 and
                    // width 400 show 0 to 400; a tab with hit rect 600 to 680 does not intersect,
                    // so the bar scrolls to x 600. A tab that is partly visible is left where it
                    // is.
                    Rect currentRect = new Rect(mScrollView.getScrollX(),
                            mScrollView.getScrollY(),
                            mScrollView.getScrollX() + mScrollView.getWidth(),
                            mScrollView.getScrollY() + mScrollView.getHeight());

                    // Scroll the selected tab into view when it is off-screen
                    if (!Rect.intersects(currentRect, rect)) {
                        mScrollView.scrollTo(v.getLeft(), 0);
                    }

                    v.setBackgroundColor(0xF1F1F1FF);
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    public TabBarListener getTabBarListener() {
        return mTabBarListener;
    }

    public void setTabBarListener(TabBarListener listener) {
        this.mTabBarListener = listener;
    }
}
