package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's layouts, by the names its code uses. */
public final class DiscoverLayouts {
    public static final int activity_service_list = R.layout.activity_service_list;
    public static final int fragment_service_list = R.layout.fragment_service_list;
    public static final int service_item = R.layout.service_item;
    public static final int category_tab_item = R.layout.category_tab_item;

    private DiscoverLayouts() {
    }
}
