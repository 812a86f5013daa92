package com.sysabex.bip.location;

/** The location module's layouts under the name its screens use. */
public final class LocationLayouts {
    public static final int fragment_live_location_no_active_sessions = R.layout.fragment_live_location_no_active_sessions;

    private LocationLayouts() {
    }
}
