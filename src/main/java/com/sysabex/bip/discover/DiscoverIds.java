/*
 * Re-exposes the discover screens' R.id values as static constants, under the names the discover
 * code looks them up by. The class only holds values and cannot be instantiated.
 */
package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's view ids, by the names its code uses. */
public final class DiscoverIds {
    /**
     * Each constant copies one R.id field. Renaming or removing a view id in the layouts breaks
     * the matching line here at compile time, not at run time.
     */
    public static final int service_list_toolbar = R.id.service_list_toolbar;
    public static final int serviceList = R.id.serviceList;
    public static final int serviceImage = R.id.serviceImage;
    public static final int serviceName = R.id.serviceName;
    public static final int serviceDesc = R.id.serviceDesc;
    public static final int followButton = R.id.followButton;
    /**
     * The constants that follow run in name groups (category, header, hero, followed, new, trend),
     * one group for each kind of discover card.
     */
    public static final int serviceCategoryItemWrapper = R.id.serviceCategoryItemWrapper;
    public static final int categoryName = R.id.categoryName;
    public static final int headerWrapper = R.id.headerWrapper;
    public static final int viewPagerWrapper = R.id.viewPagerWrapper;
    public static final int tabHeader = R.id.tabHeader;
    public static final int seeAll = R.id.seeAll;
    public static final int heroItemWrapper = R.id.heroItemWrapper;
    public static final int heroImage = R.id.heroImage;
    public static final int followedServiceImage = R.id.followedServiceImage;
    public static final int followedServiceName = R.id.followedServiceName;
    public static final int newServicesItemWrapper = R.id.newServicesItemWrapper;
    public static final int newServiceImage = R.id.newServiceImage;
    public static final int newServiceHeader = R.id.newServiceHeader;
    public static final int newServiceDesc = R.id.newServiceDesc;
    public static final int trendItemWrapper = R.id.trendItemWrapper;
    public static final int trendServiceImage = R.id.trendServiceImage;
    public static final int trendServiceHeader = R.id.trendServiceHeader;
    public static final int followTrendButton = R.id.followTrendButton;
    public static final int serviceIcon = R.id.serviceIcon;
    /**
     * The two ids with underscores keep the underscored form of their view names, so they are
     * looked up under those exact names.
     */
    public static final int trend_item_recyclerview = R.id.trend_item_recyclerview;
    public static final int category_recyclerview = R.id.category_recyclerview;

    /**
     * The private constructor stops anyone creating instances, so the class is used only for its
     * static fields.
     */
    private DiscoverIds() {
    }
}
