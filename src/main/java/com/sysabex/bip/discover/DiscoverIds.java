package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's view ids, by the names its code uses. */
public final class DiscoverIds {
    public static final int service_list_toolbar = R.id.service_list_toolbar;
    public static final int serviceList = R.id.serviceList;
    public static final int serviceImage = R.id.serviceImage;
    public static final int serviceName = R.id.serviceName;
    public static final int serviceDesc = R.id.serviceDesc;
    public static final int followButton = R.id.followButton;
    public static final int serviceCategoryItemWrapper = R.id.serviceCategoryItemWrapper;
    public static final int categoryName = R.id.categoryName;

    private DiscoverIds() {
    }
}
