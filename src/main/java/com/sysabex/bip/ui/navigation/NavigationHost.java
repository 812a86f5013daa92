package com.sysabex.bip.ui.navigation;

/**
 * A fragment that hosts the main screen's tabs; a tab tells it when the set of its own inner
 * tabs changed.
 */
public interface NavigationHost {

    void onTabsChanged();
}
