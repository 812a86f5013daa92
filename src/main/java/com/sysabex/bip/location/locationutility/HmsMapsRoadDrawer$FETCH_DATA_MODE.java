/*
 * Enum with two constants, SYNCH and ASYNCH, selecting a data fetch mode.
 */
package com.sysabex.bip.location.locationutility;

public enum HmsMapsRoadDrawer$FETCH_DATA_MODE {
    SYNCH,
    ASYNCH
}
