package com.sysabex.bip.location.locationutility;

/**
 * Modes for joining consecutive points on the map.
 */
public enum HmsMapsRoadDrawer$CONNECT_MODE {
    NONE,
    /**
     * Direct connection from point to point
     */
    BIRD_FLIGHT,
    /**
     * Road network connection
     */
    MAP_ROAD,
    /**
     * Dashed Direct connection from point to point
     */
    BIRD_FLIGHT_DASHED
}
