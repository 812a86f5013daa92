package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's dimensions, by the names its code uses. */
public final class DiscoverDimens {
    public static final int discoverHeroWidth = R.dimen.discoverHeroWidth;

    private DiscoverDimens() {
    }
}
