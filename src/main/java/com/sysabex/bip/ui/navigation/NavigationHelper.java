package com.sysabex.bip.ui.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.ui.main.RecentsFragment;

import common.Logger;
import o.BottomItem;

/** The main screen's navigation: which items are tabs of the bottom bar, and items named by links and extras. */
public final class NavigationHelper {
    /** The bottom bar's tabs (as RecentsFragment shows them). */
    private static final NavigationItemType[] BOTTOM_TABS = {
            NavigationItemType.MESSAGES, NavigationItemType.CALLS, NavigationItemType.CONTACT_LIST,
            NavigationItemType.DISCOVER, NavigationItemType.MORE
    };

    private NavigationHelper() {
    }

    public static boolean isTabAvailable(NavigationItemType type) {
        for (NavigationItemType tab : BOTTOM_TABS) {
            if (tab == type) return true;
        }
        return false;
    }

    /** The item a tab name names ("calls", "CALLS"), or the default. */
    public static NavigationItemType fromTabName(String name, NavigationItemType defaultType) {
        if (name == null) return defaultType;
        for (NavigationItemType type : NavigationItemType.values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return defaultType;
    }

    /** The item a link names by its host or first path segment (bip://calls), or null. */
    public static BottomItem fromUri(Uri uri) {
        if (uri == null) return null;
        NavigationItemType type = fromTabName(uri.getHost(), null);
        if (type == null && !uri.getPathSegments().isEmpty()) type = fromTabName(uri.getPathSegments().get(0), null);
        return type == null ? null : new BottomItem(type, isTabAvailable(type));
    }

    public static void openTab(Activity activity, NavigationItemType type) {
        openTabWithExtras(activity, type, -1, null);
    }

    /** Shows the item on the activity's tab host when it has one for it; otherwise it is logged. */
    public static void openTabWithExtras(Activity activity, NavigationItemType type, int requestCode, Bundle extras) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RecentsFragment && ((RecentsFragment) fragment).tabNavigator != null
                        && isTabAvailable(type)) {
                    ((RecentsFragment) fragment).tabNavigator.selectTab(type);
                    return;
                }
            }
        }
        Logger.i("NavigationHelper", "no page to open for " + type);
    }
}
