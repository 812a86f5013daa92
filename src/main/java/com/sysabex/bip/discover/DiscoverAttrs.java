package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's theme attributes, by the names its code uses. */
public final class DiscoverAttrs {
    public static final int themeNewDiscoverCategoryHeaderTextColor = R.attr.themeNewDiscoverCategoryHeaderTextColor;
    public static final int themeNewDiscoverCategoryDescTextColor = R.attr.themeNewDiscoverCategoryDescTextColor;

    private DiscoverAttrs() {
    }
}
