package com.sysabex.bip.location;

/** The location module's quantity strings, under the name its adapters use. */
public final class LocationPlurals {
    public static final int location_meters = R.plurals.location_meters;

    private LocationPlurals() {
    }
}
