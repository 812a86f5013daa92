package com.sysabex.bip.ui.navigation;

/**
 * The places of the main screen's navigation: bottom tabs and menu items. Callers pass the
 * constant's name() around as a tab name ("DEFAULT_ACTIVE_TAB", "EXTRA_OPEN_TAB").
 */
public enum NavigationItemType {
    MESSAGES,
    CALLS,
    CONTACT_LIST,
    DISCOVER,
    SOCIAL,
    GAMES,
    EMERGENCY,
    CRYPTO,
    GALRATOR,
    INVITE_FRIENDS,
    BIP_WEB_SETTINGS,
    MORE
}
