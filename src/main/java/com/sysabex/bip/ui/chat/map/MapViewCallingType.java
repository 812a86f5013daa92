package com.sysabex.bip.ui.chat.map;

/**
 * The calling types under the name the location and follow-me screens import; they are the map views' own
 * {@link com.sysabex.bip.location.ui.core.view.MapViewCallingType} values.
 */
public final class MapViewCallingType {
    public static final com.sysabex.bip.location.ui.core.view.MapViewCallingType LOCATION =
            com.sysabex.bip.location.ui.core.view.MapViewCallingType.LOCATION;
    public static final com.sysabex.bip.location.ui.core.view.MapViewCallingType FOLLOW_ME =
            com.sysabex.bip.location.ui.core.view.MapViewCallingType.FOLLOW_ME;

    private MapViewCallingType() {
    }
}
