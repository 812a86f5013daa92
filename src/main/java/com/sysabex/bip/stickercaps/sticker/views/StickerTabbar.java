/*
 * A horizontally scrolling tab bar with a fixed market tab from the layout plus one
 * StickerTabbarTabItem per sticker entity, rebuilt by setEntities. selectTab highlights the tab
 * whose entity id matches and scrolls it into view if it lies outside the viewport. selectEntity
 * combines that with a TabBarListener callback when the id belongs to the current list. tabItems
 * records only the added tabs, so a rebuild removes them while the market tab stays.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.ArrayList;
import java.util.List;

import o.BipTheme;
import o.EntityTabListener;
import o.MarketTabListener;
import o.ThemeApplier;
import o.ThemeColors;

public class StickerTabbar extends LinearLayout {

    /**
     * May be null; selectEntity checks it but notifyTabBarCleared does not, so setTabBarListener
     * must come before that call.
     */
    private TabBarListener tabBarListener;

    private ArrayList<StickerTabbarTabItem> tabItems =
            new ArrayList<StickerTabbarTabItem>();
    private StickerTabbarTabItem marketTab;
    private LinearLayout tabContainer;
    private HorizontalScrollView tabScroll;
    /**
     * Set by setEntities; selectEntity iterates it, so setEntities must run before any selection.
     */
    private List<StickersEntity> entities;
    TextView marketLabel;

    public StickerTabbar(Context context) {
        super(context);

        findViews();
    }

    public StickerTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        findViews();


    }

    public StickerTabbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        findViews();
    }

    /**
     * Inflates the layout into this view before looking up the container and scroll view that the
     * other methods use.
     */
    private void findViews() {
        View.inflate(getContext(), R.layout.rm_sticker_tabbar, this);
        tabContainer = (LinearLayout) findViewById(R.id.rm_stickerTabContents);
        tabScroll = (HorizontalScrollView) findViewById(R.id.rm_hScrollView);
    }

    private void removeTabItems() {
        for (int i = 0; i < tabItems.size(); i++) {

            StickerTabbarTabItem item = tabItems.get(i);

            tabContainer.removeView(item);
        }
        tabItems.clear();
    }

    /**
     * Old entity tabs go first so repeated calls don't stack duplicates; the market tab is looked
     * up again and its listener replaced on every call.
     */
    public final void setEntities(List<StickersEntity> entities) {
        removeTabItems();
        this.entities = entities;
        marketTab = (StickerTabbarTabItem) findViewById(R.id.rm_tabItemMarket);
        marketTab.showAddButton();
        marketLabel = marketTab.badgeView;
        marketTab.setTabItemListener(new MarketTabListener(this));
        for (StickersEntity entity : entities) {
            // Tabs are appended in list order after whatever the container already holds.
            StickerTabbarTabItem item = createTabItem();
            item.setTabItemListener(new EntityTabListener(this));
            item.bindEntity(ThemeColors.getCurrentTheme(), entity);
        }
    }

    private StickerTabbarTabItem createTabItem() {

        StickerTabbarTabItem item = new StickerTabbarTabItem(getContext());
        tabItems.add(item);

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(params);
        tabContainer.addView(item);
        return item;
    }

    public final void selectTab(String id) {
        int numCildren = tabContainer.getChildCount();
        BipTheme theme = ThemeColors.getCurrentTheme();

        for (int i = 0; i < numCildren; i++) {
            View tabView = tabContainer.getChildAt(i);

            if (tabView instanceof StickerTabbarTabItem) {

                StickerTabbarTabItem tabItem = (StickerTabbarTabItem) tabView;
                // Tabs without an entity compare with an empty id, so they are never matched by a
                // real entity id.
                String tabViewId = tabItem.entity == null ? "" : tabItem.entity.getId();

                if (tabViewId.equals(id)) {
                    Rect hitRect = new Rect();
                    tabItem.getHitRect(hitRect);
                    // Visible window of the scroll view in content coordinates, compared against
                    // the tab's hit rect inside the container.
                    Rect scrollRect =
                            new Rect(tabScroll.getScrollX(), tabScroll.getScrollY(),
                                    tabScroll.getScrollX() + tabScroll.getWidth(),
                                    tabScroll.getScrollY() + tabScroll.getHeight());

                    // Scroll the selected tab into view if it is off screen.
                    if (!Rect.intersects(scrollRect, hitRect)) {
                        // A tab that is even partly visible intersects the window and is left in
                        // place; an off-screen one is scrolled to put its left edge at the
                        // viewport's left.
                        tabScroll.scrollTo(tabView.getLeft(), 0);
                    }
                    tabItem.setSelected(theme, true);
                } else {
                    // Unselected tabs get a transparent background as well as the deselected
                    // state.
                    ThemeApplier.applyBackgroundColor(theme, tabView, R.attr.staticColorTransparent);
                    tabItem.setSelected(theme, false);
                }
            }
        }
    }

    public void setTabBarListener(TabBarListener tabBarListener) {
        this.tabBarListener = tabBarListener;
    }

    public static void notifyTabBarCleared(StickerTabbar tabbar) {
        // Tells the listener that no entity is selected by passing null.
        tabbar.tabBarListener.onEntitySelected(null);
    }

    public static void selectEntity(StickerTabbar tabbar, StickersEntity entity) {

        if (tabbar.tabBarListener != null) {

            String id = entity.getId();
            tabbar.selectTab(id);
            // The callback fires once per list entry with a matching id and passes the argument,
            // not the list element; an id not in the list only updates the highlight.
            for (StickersEntity e : tabbar.entities) {
                if (e.getId().equals(id)) {
                    tabbar.tabBarListener.onEntitySelected(entity);
                }
            }
        }

    }

    public interface TabBarListener {

        void onEntitySelected(StickersEntity entity);

    }
}
