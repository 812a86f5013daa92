package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's drawables, by the names its code uses. */
public final class DiscoverDrawables {
    public static final int ic_back_arrow = R.drawable.ic_back_arrow;

    private DiscoverDrawables() {
    }
}
