package com.sysabex.bip.location.ui.core.view;

/** Which screen a map view serves; it decides what a marker tap does. */
public enum MapViewCallingType {
    LOCATION,
    MULTILOCATION,
    FOLLOW_ME,
    FOLLOW_ME_SAVED_SESSION
}
