package com.sysabex.bip.ui.navigation;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the main screen tells the fragment of the shown tab (and a tab tells its shown page), and what it asks of the
 * tab for its header and toolbar. A tab that has no header, toolbar items or buttons of its own keeps the defaults.
 */
public interface NavigationCallbacks {

    /** The user tapped the tab that is already shown. */
    void onNavigationReselected();

    /** The user tapped the tab's floating action button. */
    default void onFabClicked(View v) {
    }

    /** The tab was attached to the main screen. */
    default void onNavigationAttached(Context context) {
    }

    /** The tab became the shown one. */
    default void onNavigationSelected() {
    }

    /** Another tab became the shown one. */
    default void onNavigationUnselected() {
    }

    /** The tab's title (0: none). */
    default int getTitleRes() {
        return 0;
    }

    /** The header's text (null: the title). */
    default String getHeaderText() {
        return null;
    }

    /** The header's own layout (0: the plain header). */
    default int getHeaderLayoutRes() {
        return 0;
    }

    /** The header's own layout was made. */
    default void onHeaderViewCreated(View view) {
    }

    /** The user tapped the header. */
    default void onHeaderClick(View view) {
    }

    /** The fragment the header shows (null: none). */
    default Fragment getHeaderFragment() {
        return null;
    }

    /** The theme attributes the header's divider and the status bar are coloured with (0: the screen's own). */
    default int getHeaderDividerColorAttr() {
        return 0;
    }

    default int getStatusBarColorAttr() {
        return 0;
    }

    /** Whether the header shows a back button. */
    default boolean showsBackButton() {
        return false;
    }

    /** The toolbar items the tab shows, and their taps (true: the tab handled it). */
    default List getToolbarItemIds() {
        return Collections.emptyList();
    }

    default boolean onToolbarItemClick(int itemId) {
        return false;
    }

    /** The main screen's floating action buttons, for the tab to show or hide. */
    default void setupFloatingActionButtons(ArrayList buttons) {
    }
}
