package com.sysabex.bip.ui.navigation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.ui.main.RecentsFragment
import common.Logger
import o.BottomItem

/** The main screen's tabs: which are on the bottom bar, tab names and links, and opening one. */
object NavigationHelper {
    @JvmStatic
    fun getInstance(): NavigationHelper = this

    @JvmStatic
    fun isTabAvailable(type: NavigationItemType): Boolean = RecentsFragment.BOTTOM_TABS.contains(type)

    /** A tab by its name (any letter case), else [default]. */
    @JvmStatic
    fun fromTabName(name: String?, default: NavigationItemType?): NavigationItemType? =
        NavigationItemType.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default

    /** A link's tab: its host or first path segment names one (bip://calls, https://x/discover). */
    @JvmStatic
    fun fromUri(uri: Uri?): BottomItem? {
        if (uri == null) return null
        val name = uri.host?.let { host -> NavigationItemType.values().firstOrNull { it.name.equals(host, true) } }
            ?: uri.pathSegments.firstOrNull()?.let { seg -> NavigationItemType.values().firstOrNull { it.name.equals(seg, true) } }
            ?: return null
        return BottomItem(name, isTabAvailable(name))
    }

    /** Opens the tab a link names (see [fromUri]); a link that names none opens nothing. */
    @JvmStatic
    fun open(activity: Activity, url: String?) {
        val item = fromUri(url?.let { Uri.parse(it) }) ?: return Logger.i("NavigationHelper", "no tab in $url")
        openTab(activity, item.type)
    }

    /** [openTab] under the name the social tab calls. */
    @JvmStatic
    fun open(activity: Activity, type: NavigationItemType) = openTab(activity, type)

    @JvmStatic
    fun openTab(activity: Activity, type: NavigationItemType) = openTabWithExtras(activity, type, -1, null)

    /** Shows the tab in the main screen's tab host (the tab pages take no extras). */
    @JvmStatic
    fun openTabWithExtras(activity: Activity, type: NavigationItemType, requestCode: Int, extras: Bundle?) {
        val host = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.firstOrNull { it is RecentsFragment } as RecentsFragment?
        if (host?.tabNavigator == null) {
            Logger.i("NavigationHelper", "no tab host for $type")
            return
        }
        host.tabNavigator.selectTab(type)
        if (host.activeTab != type) Logger.i("NavigationHelper", "$type has no page in this build")
    }

    /** Shows the tab in the screen in front, when that is the main screen (its tab host). */
    @JvmStatic
    fun selectItem(type: NavigationItemType) {
        val front = com.sysabex.bip.BipApplication.instance.activityTracker.currentActivity ?: return
        openTab(front, type)
    }

    /** [openTabWithExtras] under the name the chat's link taps call. */
    @JvmStatic
    fun openItem(activity: Activity, type: NavigationItemType, requestCode: Int, extras: Bundle?) =
        openTabWithExtras(activity, type, requestCode, extras)
}
