package com.sysabex.bip.discover;

import com.sysabex.bip.R;

/** The discover module's strings, by the names its code uses. */
public final class DiscoverStrings {
    public static final int New_Discover_Follow = R.string.New_Discover_Follow;
    public static final int New_Discover_UnFollow = R.string.New_Discover_UnFollow;
    public static final int new_discover_send_msg = R.string.new_discover_send_msg;

    private DiscoverStrings() {
    }
}
