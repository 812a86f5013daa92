package com.sysabex.bip.ui.navigation;

import android.view.View;

/** What the main screen tells the fragment of the shown tab (and a tab tells its shown page). */
public interface NavigationCallbacks {

    /** The user tapped the tab that is already shown. */
    void onNavigationReselected();

    /** The user tapped the tab's floating action button. */
    void onFabClicked(View v);
}
