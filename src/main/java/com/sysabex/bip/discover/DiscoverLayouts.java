/*
 * Re-exposes the discover screens' R.layout values as static constants, under the names the
 * discover code inflates them by. The class only holds values.
 */
package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's layouts, by the names its code uses. */
public final class DiscoverLayouts {
    /**
     * Each field copies one R.layout value. A layout file that is renamed or deleted breaks its
     * line here at compile time.
     */
    public static final int activity_service_list = R.layout.activity_service_list;
    public static final int fragment_service_list = R.layout.fragment_service_list;
    public static final int service_item = R.layout.service_item;
    public static final int category_tab_item = R.layout.category_tab_item;
    public static final int view_default_tab = R.layout.view_default_tab;
    public static final int hero_pager_item = R.layout.hero_pager_item;
    public static final int my_follows_pager_item = R.layout.my_follows_pager_item;
    public static final int followed_services_item = R.layout.followed_services_item;
    public static final int new_services_pager_item = R.layout.new_services_pager_item;
    public static final int trend_services_pager_item = R.layout.trend_services_pager_item;
    public static final int view_trend_tab = R.layout.view_trend_tab;
    public static final int view_categories_tab = R.layout.view_categories_tab;

    /**
     * The constructor is private, so there can be no instances.
     */
    private DiscoverLayouts() {
    }
}
