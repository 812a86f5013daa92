package com.sysabex.bip.location;

/** The location module's layouts under the name its screens use. */
public final class LocationLayouts {
    public static final int fragment_live_location_no_active_sessions = R.layout.fragment_live_location_no_active_sessions;
    public static final int item_nearby_place = R.layout.item_nearby_place;

    private LocationLayouts() {
    }
}
