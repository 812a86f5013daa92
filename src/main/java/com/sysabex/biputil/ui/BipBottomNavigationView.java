/*
 * Builds a row of bottom navigation tabs from a list of NavigationItem descriptors and tracks the
 * selected tab by its tab-type string. initNavigationItemViews must run first. It rebuilds the
 * child views inside the inflated container and fills the navigationViewItems map, which
 * setSelectedItem, updateBatch and updateVisibility then look up by tab type. The selected tab
 * type is kept in a field so that the next setSelectedItem call can unselect the previous tab.
 * Clicks never pass through this class; each tab calls the callback copied from its
 * NavigationItem.
 */
package com.sysabex.biputil.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipNavigationViewItem;

import java.util.HashMap;
import java.util.List;

import unnamed.NavigationItem;
import androidx.annotation.Nullable;
import unnamed.R;
import com.sysabex.biputil.ViewUtils;

public class BipBottomNavigationView extends BipLinearlayout{

    private LinearLayout container;
    /**
     * Maps each tab type to its tab view, and is replaced as a whole on each
     * initNavigationItemViews call.
     */
    private HashMap<String, BipNavigationViewItem> navigationViewItems;
    /**
     * Holds the type of the currently selected tab. It starts empty, so the first setSelectedItem
     * finds no previous tab to clear unless some tab's type is itself empty.
     */
    private String tabType = "";

    public BipBottomNavigationView(Context context) {
        super(context);
        initView(context);
    }

    public BipBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BipBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BipBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Linear scan that returns the first item whose tab type equals tabType ignoring case, or
     * null; "home" matches an item typed "HOME".
     */
    @Nullable
    private static NavigationItem getNavigationItem(List<NavigationItem> navigationItemList, String tabType) {
        for (NavigationItem navigationItem : navigationItemList) {
            if (navigationItem.getTabType().equalsIgnoreCase(tabType)) {
                return navigationItem;
            }
        }
        return null;
    }

    public void initNavigationItemViews(List<NavigationItem> navigationItemList) {
        container.removeAllViews();
        // A fresh map drops the entries of any earlier list, matching the views just removed from
        // the container.
        navigationViewItems = new HashMap<>();

        for (NavigationItem navigationItem : navigationItemList) {
            BipNavigationViewItem navigationViewItem = new BipNavigationViewItem(getContext());
            // Full-size params with weight 1 give every visible tab an equal share of the
            // container; with four tabs each gets a quarter, and tabs later set to GONE give up
            // their share.
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layParam.weight = 1;
            navigationViewItem.setLayoutParams(layParam);
            container.addView(navigationViewItem);
            navigationViewItems.put(navigationItem.getTabType(), navigationViewItem);
        }

        // The views were already added in list order above, so on-screen order follows the list
        // even though this HashMap loop visits keys in no fixed order.
        for (String key : navigationViewItems.keySet()) {
            BipNavigationViewItem bipNavigationViewItem = navigationViewItems.get(key);
            // The lookup goes back to the list, so when two items share a tab type ignoring case,
            // the first one configures the view.
            NavigationItem navigationItem = getNavigationItem(navigationItemList, key);

            if (navigationItem != null) {
                bipNavigationViewItem.setTextResource(navigationItem.getTextResource());
                bipNavigationViewItem.setImageResource(navigationItem.getImageResource());
                bipNavigationViewItem.setSelectedImgResource(navigationItem.getSelectedImageResource());
                bipNavigationViewItem.setBadgeCount(navigationItem.getBadgeCount());
                bipNavigationViewItem.setTabType(navigationItem.getTabType());
                bipNavigationViewItem.setBipBottomNavigationCallback(navigationItem.getBipBottomNavigationCallback());

                if (navigationItem.isVisible()) {
                    bipNavigationViewItem.setVisibility(View.VISIBLE);
                } else {
                    bipNavigationViewItem.setVisibility(View.GONE);
                }
            } else {
                bipNavigationViewItem.setVisibility(View.GONE);
            }

            // Every tab starts unselected, but the tabType field is left unchanged, so the caller
            // must reselect with setSelectedItem.
            bipNavigationViewItem.setSelected(false);
        }
    }

    public String getCurrentTabType() {
        return tabType;
    }

    /**
     * Precondition: tabType must be a key from the last initNavigationItemViews list, or the
     * lookup returns null and setSelected throws NullPointerException; this includes calls made
     * before any list was set.
     */
    public void setSelectedItem(String tabType) {
        // In case of empty childs
        BipNavigationViewItem prevNavigationViewItem = navigationViewItems.get(this.tabType);
        if (prevNavigationViewItem != null) {
            prevNavigationViewItem.setSelected(false);
        }

        navigationViewItems.get(tabType).setSelected(true);
        this.tabType = tabType;
    }

    public void updateBatch(String tabType, int count) {
        // Same precondition as setSelectedItem: an unknown tabType throws NullPointerException.
        navigationViewItems.get(tabType).setBadgeCount(count);
    }

    public void updateVisibility(String tabType, boolean visibility) {
        BipNavigationViewItem navItem = navigationViewItems.get(tabType);

        // Unknown tab types are ignored here, unlike in setSelectedItem and updateBatch.
        if (navItem == null) {
            return;
        }

        // Requests that change nothing return before the layout hooks run; a tab that is INVISIBLE
        // goes through either way, since it is neither VISIBLE nor GONE.
        if (visibility && navItem.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!visibility && navItem.getVisibility() == View.GONE) {
            return;
        }

        // The ViewUtils calls bracket the change and receive this whole bar, not just the single
        // tab.
        ViewUtils.beforeLayoutChange(this);
        navItem.updateVisibility(visibility);
        ViewUtils.afterLayoutChange(this);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the holder layout to it, so the findViewById
        // below searches this view's own children.
        View view = inflater.inflate(R.layout.view_bip_bottom_navigation_holder, this);
        container = (LinearLayout) view.findViewById(R.id.v_bottom_navigation_container);
        navigationViewItems = new HashMap<>();
    }
}
